/*
 * Base for typed wrappers around a ProtocolLib packet; the constructor throws
 * IllegalArgumentException when the packet's type is not the one the subclass expects.
 */
package me.belrofen.enchantmanager.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public abstract class AbstractPacket {
    protected PacketContainer handle;

    protected AbstractPacket(PacketContainer handle, PacketType type) {
        if (!handle.getType().equals(type))
            throw new IllegalArgumentException(handle.getType() + " is not a packet of type " + type);
        this.handle = handle;
    }
}
