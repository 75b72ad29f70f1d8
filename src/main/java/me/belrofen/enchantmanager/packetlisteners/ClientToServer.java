/*
 * Intercepts packets from the client before the server handles them. Settings packets update the
 * player's stored locale. Creative-slot and window-click packets have each item they carry passed
 * through the vanilla manager's revertEnchants and written back in place. Only the receiving
 * whitelist is populated, so outgoing packets are not routed here.
 */
package me.belrofen.enchantmanager.packetlisteners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.ListeningWhitelist;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.reflect.StructureModifier;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.utils.materials.EpicMaterials;
import me.belrofen.enchantmanager.utils.materials.UMaterials;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ClientToServer implements PacketListener{
	
	private EnchantManager plugin;
	private ListeningWhitelist receiving;
	
	public ClientToServer(EnchantManager plugin) {
		this.plugin = plugin;
		this.receiving = ListeningWhitelist.newBuilder().priority(ListenerPriority.NORMAL).
				types(PacketType.Play.Client.SET_CREATIVE_SLOT,PacketType.Play.Client.WINDOW_CLICK,PacketType.Play.Client.SETTINGS ).gamePhaseBoth().options().build();
	}
	
	@Override
	public Plugin getPlugin() {
		return plugin;
	}

	@Override
	public ListeningWhitelist getReceivingWhitelist() {
		return receiving;
	}

	@Override
	public ListeningWhitelist getSendingWhitelist() {
		return ListeningWhitelist.EMPTY_WHITELIST;
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {
		PacketContainer packet = event.getPacket();
		// the settings packet carries the client's locale as its first string
		if(event.getPacketType().equals(PacketType.Play.Client.SETTINGS)) {
			String locale = packet.getStrings().read(0);
			plugin.getLocaleManager().setLocale(event.getPlayer(), locale);
			// Returning here keeps settings packets out of the item loop below.
			return;
		}
		StructureModifier<ItemStack> structure = packet.getItemModifier();
		// Walks every ItemStack field of the packet, so one loop covers both item-carrying packet
		// types, whatever number of item fields each has.
		for(int i=0; i < structure.size(); i++) {
			ItemStack item = structure.readSafely(i);
			// Null and air stacks are left as they are and never reach revertEnchants.
			if(item == null || item.getType().equals(EpicMaterials.valueOf(UMaterials.AIR).getMaterial())) continue;
			item = plugin.getVanillaManager().revertEnchants(item);
			structure.writeSafely(i, item);
		}		
	}

	@Override
	public void onPacketSending(PacketEvent event) {

	}
}
