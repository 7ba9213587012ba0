// Stand-in for Minecraft's ItemStack (class_1799), not the game's code.
package net.minecraft;

public final class class_1799 {
    /** The empty stack, whose item is the air item. */
    public static final class_1799 EMPTY = new class_1799(new class_1792(new class_1792.class_1793()));

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }
}
