// Stand-in for Minecraft's EntityAttribute (class_1320): its default base value; not the game's code.
package net.minecraft;

public final class class_1320 {
    private final double defaultValue;

    public class_1320(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double defaultValue() {
        return defaultValue;
    }
}
