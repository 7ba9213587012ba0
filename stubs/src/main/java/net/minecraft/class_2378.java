// Stand-in for Minecraft's Registry (class_2378): entries by id, in the order registered; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2378<T> {
    private final class_2960 id;
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();

    public class_2378(class_2960 id) {
        this.id = id;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    public static <T> class_6880<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }

    private synchronized class_6880<T> add(class_2960 entryId, T entry) {
        if (entries.containsKey(entryId)) {
            throw new IllegalStateException("Duplicate id " + entryId + " in registry " + id);
        }
        class_6880<T> holder = new class_6880<>(new class_5321<>(id, entryId), entry);
        entries.put(entryId, holder);
        return holder;
    }

    public synchronized List<class_2960> ids() {
        return new ArrayList<>(entries.keySet());
    }

    /** The holder registered under that id, or null. */
    public synchronized class_6880<T> holder(class_2960 entryId) {
        return entries.get(entryId);
    }

    /** The id an entry was registered under, or null. */
    public synchronized class_2960 idOf(T entry) {
        for (Map.Entry<class_2960, class_6880<T>> e : entries.entrySet()) {
            if (e.getValue().value() == entry) {
                return e.getKey();
            }
        }
        return null;
    }
}
