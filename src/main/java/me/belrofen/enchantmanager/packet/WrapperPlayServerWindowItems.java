/*
 * Wraps a ProtocolLib container for the server's window-items packet with typed access to its
 * window id, count and slot items. Each accessor reads or writes field index 0 of its type on the
 * shared handle. Slot access picks list or array form from CommonUtils.getServerVersion(), so
 * callers always deal in a plain ItemStack array.
 */
package me.belrofen.enchantmanager.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.ArrayList;
import java.util.List;

import me.belrofen.enchantmanager.utils.CommonUtils;

import org.bukkit.inventory.ItemStack;

public class WrapperPlayServerWindowItems extends AbstractPacket {
    public static final PacketType TYPE = PacketType.Play.Server.WINDOW_ITEMS;
    public WrapperPlayServerWindowItems() {
        super(new PacketContainer(TYPE), TYPE);
        // writeDefaults gives each field of the new packet a default value, so the getters have
        // something to read before any setter runs.
        handle.getModifier().writeDefaults();
    }

    public WrapperPlayServerWindowItems(PacketContainer packet) {
        super(packet, TYPE);
    }

    public int getWindowId() {
        return handle.getIntegers().read(0);
    }
    public void setWindowId(int value) {
        handle.getIntegers().write(0, value);
    }

    public int getCount() {
        return handle.getShorts().read(0);
    }
    public void setCount(Short value) {
        handle.getShorts().write(0, value);
    }
    
    public ItemStack[] getSlotData() {
    	// newer servers carry the slots as a list instead of an array
    	if(CommonUtils.getServerVersion() > 9) {
	    	List<ItemStack> list = handle.getItemListModifier().read(0);
	    	// Copies in list order, so array slot i is list element i; an empty list yields an
	    	// empty array.
	    	ItemStack[] array = new ItemStack[list.size()];
	    	for(int i = 0;i<array.length;i++) {
	    		array[i] = list.get(i);
	    	}
	    	return array;
    	} else {
    		return handle.getItemArrayModifier().read(0);
    	}
    }

    public void setSlotData(ItemStack[] value) {
    	if(CommonUtils.getServerVersion() > 9) {
	    	List<ItemStack> list = new ArrayList<>();
	    	for(ItemStack item : value) {
	    		list.add(item);
	    	}
	    	handle.getItemListModifier().write(0, list);
    	} else {
    		handle.getItemArrayModifier().write(0, value);
    	}
    }
}
