// Stand-in for ProtocolLib's PacketContainer: a packet's fields, kept by kind.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class PacketContainer {
    private final PacketType type;
    private final Map<String, StructureModifier<?>> fields = new HashMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> fields(String kind) {
        // A kind's list is empty until written, so read(0) before a write throws; ProtocolLib's
        // modifiers read the packet's real fields.
        return (StructureModifier<T>) fields.computeIfAbsent(kind, k -> new StructureModifier<>());
    }

    /** The fields of no particular kind; the stand-in keeps each kind apart. */
    public StructureModifier<Object> getModifier() {
        return fields("object");
    }

    public StructureModifier<Integer> getIntegers() {
        return fields("int");
    }

    public StructureModifier<Short> getShorts() {
        return fields("short");
    }

    public StructureModifier<String> getStrings() {
        return fields("string");
    }

    public StructureModifier<ItemStack> getItemModifier() {
        return fields("item");
    }

    public StructureModifier<ItemStack[]> getItemArrayModifier() {
        return fields("item[]");
    }

    public StructureModifier<List<ItemStack>> getItemListModifier() {
        return fields("item list");
    }
}
