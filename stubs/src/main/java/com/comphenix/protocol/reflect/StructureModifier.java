// Stand-in for ProtocolLib's StructureModifier: reads and writes a packet's fields of one kind, by index.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StructureModifier<T> {
    private final List<T> values = new ArrayList<>();

    public T read(int index) {
        return values.get(index);
    }

    public T readSafely(int index) {
        return index < values.size() ? values.get(index) : null;
    }

    public StructureModifier<T> write(int index, T value) {
        // Writing past the end grows the list; ProtocolLib throws for an index with no field.
        while (values.size() <= index)
            values.add(null);
        values.set(index, value);
        return this;
    }

    public StructureModifier<T> writeSafely(int index, T value) {
        if (index < values.size())
            values.set(index, value);
        return this;
    }

    public int size() {
        return values.size();
    }

    public StructureModifier<T> writeDefaults() {
        Collections.fill(values, null);
        return this;
    }
}
