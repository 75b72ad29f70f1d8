// Stand-in for ProtocolLib's ProtocolManager: runs each packet through the listeners whose whitelists name its type.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ProtocolManager {
    private final List<PacketListener> listeners = new ArrayList<>();

    public void addPacketListener(PacketListener listener) {
        listeners.add(listener);
    }

    public void removePacketListener(PacketListener listener) {
        listeners.remove(listener);
    }

    public void sendServerPacket(Player receiver, PacketContainer packet) {
        // Listeners run in the order they were added, with no sorting by ListenerPriority as
        // ProtocolLib does.
        for (PacketListener listener : new ArrayList<>(listeners))
            if (listener.getSendingWhitelist().getTypes().contains(packet.getType()))
                listener.onPacketSending(new PacketEvent(packet, receiver));
    }

    public void receiveClientPacket(Player sender, PacketContainer packet) {
        for (PacketListener listener : new ArrayList<>(listeners))
            if (listener.getReceivingWhitelist().getTypes().contains(packet.getType()))
                listener.onPacketReceiving(new PacketEvent(packet, sender));
    }
}
