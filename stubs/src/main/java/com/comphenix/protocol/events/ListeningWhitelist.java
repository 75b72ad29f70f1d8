// Stand-in for ProtocolLib's ListeningWhitelist: the packet types a listener takes; the stand-in runs listeners in the order added.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ListeningWhitelist {
    public static final ListeningWhitelist EMPTY_WHITELIST = new ListeningWhitelist(Collections.emptySet());

    private final Set<PacketType> types;

    private ListeningWhitelist(Set<PacketType> types) {
        this.types = types;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Set<PacketType> getTypes() {
        return types;
    }

    public static final class Builder {
        private final Set<PacketType> types = new HashSet<>();

        /**
         * Priority is ignored here; ProtocolLib's builder records it.
         */
        public Builder priority(ListenerPriority priority) {
            return this;
        }

        public Builder types(PacketType... packetTypes) {
            types.addAll(Arrays.asList(packetTypes));
            return this;
        }

        /**
         * Game phase and options are likewise dropped here.
         */
        public Builder gamePhaseBoth() {
            return this;
        }

        public Builder options() {
            return this;
        }

        public ListeningWhitelist build() {
            return new ListeningWhitelist(new HashSet<>(types));
        }
    }
}
