/*
 * Listens for incoming client settings packets at normal priority in both game phases. For each
 * one it broadcasts the sender's name and the packet's first string field to every online player,
 * in the form "name : value". Its sending whitelist is empty, so no outgoing packets reach it.
 */
package me.belrofen.enchantmanager.packetlisteners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.ListeningWhitelist;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import me.belrofen.enchantmanager.EnchantManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class ClientTest implements PacketListener{
	
	private EnchantManager plugin;
	private ListeningWhitelist receiving;

	public ClientTest(EnchantManager plugin) {
		this.plugin = plugin;
		this.receiving = ListeningWhitelist.newBuilder().priority(ListenerPriority.NORMAL).
				types(PacketType.Play.Client.SETTINGS).gamePhaseBoth().options().build();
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
		// Reads string index 0, the same field ClientToServer stores as the player's locale.
		Bukkit.broadcastMessage(event.getPlayer().getName()+" : "+packet.getStrings().read(0));
	}

	@Override
	public void onPacketSending(PacketEvent event) {
	}

}
