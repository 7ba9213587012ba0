// Stand-in for Minecraft's RegistryEntry (class_6880), a registered value and its key; not the game's code.
package net.minecraft;

import java.util.Optional;

public final class class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public Optional<class_5321<T>> method_40230() {
        return Optional.of(key);
    }

    public T value() {
        return value;
    }

    @Override
    public String toString() {
        return key.value().toString();
    }
}
