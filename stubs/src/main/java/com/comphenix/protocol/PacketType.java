// Stand-in for ProtocolLib's PacketType: the packet types that the plugin listens to.
package com.comphenix.protocol;

public final class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Only six packet types exist here, unlike ProtocolLib, which defines every protocol packet.
     */
    public static final class Play {
        public static final class Server {
            public static final PacketType WINDOW_ITEMS = new PacketType("WINDOW_ITEMS");
            public static final PacketType SET_SLOT = new PacketType("SET_SLOT");
            public static final PacketType CHAT = new PacketType("CHAT");
        }

        public static final class Client {
            public static final PacketType SET_CREATIVE_SLOT = new PacketType("SET_CREATIVE_SLOT");
            public static final PacketType WINDOW_CLICK = new PacketType("WINDOW_CLICK");
            public static final PacketType SETTINGS = new PacketType("SETTINGS");
        }
    }
}
