// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the hand is slot 0; setting a slot sends SET_SLOT.
package org.bukkit.inventory;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {
    private final Player holder;
    private final ItemStack[] contents = new ItemStack[36];

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItemInHand() {
        return contents[0];
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.SET_SLOT);
        packet.getIntegers().write(0, 0).write(1, slot);
        packet.getItemModifier().write(0, item == null ? null : item.clone());
        Bukkit.getServer().sendPacket(holder, packet);
    }

    /** Each item goes into the first empty slot; what finds none is dropped. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = 0;
            while (slot < contents.length && contents[slot] != null && contents[slot].getType() != Material.AIR)
                slot++;
            if (slot < contents.length)
                setItem(slot, item);
        }
    }
}
