// Stand-in for Minecraft's ItemGroup (class_1761) and its Builder: title, icon and entry collector; not the game's code.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

public final class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final BiConsumer<Object, class_7704> entryCollector;

    private class_1761(class_7913 builder) {
        this.title = builder.title;
        this.icon = builder.icon;
        this.entryCollector = builder.entryCollector;
    }

    public class_2561 title() {
        return title;
    }

    public class_1799 icon() {
        return icon.get();
    }

    /** Runs the group's own entry collector; the game has no display context to offer here. */
    public void collectEntries(class_7704 entries) {
        entryCollector.accept(null, entries);
    }

    public static final class class_7913 {
        private class_2561 title = class_2561.literal("");
        private Supplier<class_1799> icon = () -> class_1799.EMPTY;
        private BiConsumer<Object, class_7704> entryCollector = (context, entries) -> { };

        public class_7913 method_47321(class_2561 title) {
            this.title = title;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(BiConsumer<Object, class_7704> entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }
}
