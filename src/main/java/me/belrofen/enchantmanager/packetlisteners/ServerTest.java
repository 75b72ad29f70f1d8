/*
 * Declares a ProtocolLib listener for outgoing chat packets at normal priority in both game
 * phases. Its receiving whitelist is empty, so no incoming packets are routed to it.
 */
package me.belrofen.enchantmanager.packetlisteners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.ListeningWhitelist;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import me.belrofen.enchantmanager.EnchantManager;

import org.bukkit.plugin.Plugin;

public class ServerTest implements PacketListener{
	
	private EnchantManager plugin;
	private ListeningWhitelist sending;

	public ServerTest(EnchantManager plugin) {
		this.plugin = plugin;
		// The whitelist is built once here, and every getSendingWhitelist call returns this same
		// instance.
		this.sending = ListeningWhitelist.newBuilder().priority(ListenerPriority.NORMAL).
				types(PacketType.Play.Server.CHAT).gamePhaseBoth().options().build();
	}

	@Override
	public Plugin getPlugin() {
		return plugin;
	}

	@Override
	public ListeningWhitelist getReceivingWhitelist() {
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
	}

}
