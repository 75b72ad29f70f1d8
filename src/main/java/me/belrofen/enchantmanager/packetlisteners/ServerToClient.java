/*
 * Replaces each item in outgoing inventory packets with what the plugin's vanilla manager's
 * renameEnchants returns for the receiving player. The sending whitelist covers window-items and
 * set-slot packets only, and nothing is taken on the receiving side. A window-items packet has its
 * whole slot array rewritten through the wrapper. Any other packet, which the whitelist limits to
 * set-slot, has each item field rewritten where it stands.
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
import me.belrofen.enchantmanager.packet.WrapperPlayServerWindowItems;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ServerToClient implements PacketListener{
	
	private EnchantManager plugin;
	private ListeningWhitelist sending;
	
	public ServerToClient(EnchantManager plugin) {
		this.plugin = plugin;
		this.sending = ListeningWhitelist.newBuilder().priority(ListenerPriority.NORMAL).
				types(PacketType.Play.Server.WINDOW_ITEMS,PacketType.Play.Server.SET_SLOT).gamePhaseBoth().options().build();
	}
	
	@Override
	public Plugin getPlugin() {
		return plugin;
	}

	@Override
	public ListeningWhitelist getReceivingWhitelist() {
		// An empty whitelist keeps onPacketReceiving from ever being called.
		return ListeningWhitelist.EMPTY_WHITELIST;
	}

	@Override
	public ListeningWhitelist getSendingWhitelist() {
		return sending;
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {

	}

	@Override
	public void onPacketSending(PacketEvent event) {
		PacketContainer packet = event.getPacket();
		if(event.getPacketType().equals(PacketType.Play.Server.WINDOW_ITEMS)) {
			WrapperPlayServerWindowItems wrapper = new WrapperPlayServerWindowItems(packet);
			ItemStack[] items = wrapper.getSlotData();
			for(int i=0; i < items.length; i++) {
				items[i] = plugin.getVanillaManager().renameEnchants(items[i], event.getPlayer());
			}
			wrapper.setSlotData(items);
			return;
		}
		StructureModifier<ItemStack> structure = packet.getItemModifier();
		for(int i=0; i < structure.size(); i++) {
			// The loop stops at size(), so readSafely and writeSafely always hit an existing
			// field.
			structure.writeSafely(i, plugin.getVanillaManager().renameEnchants(structure.readSafely(i), event.getPlayer()));
		}
	}
}
