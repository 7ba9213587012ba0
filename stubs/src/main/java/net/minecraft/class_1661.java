// Stand-in for Minecraft's PlayerInventory (class_1661): its four armor slots, 0 feet to 3 head; not the game's code.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    private final class_1799[] armor = new class_1799[4];

    public class_1661() {
        Arrays.fill(armor, class_1799.EMPTY);
    }

    public class_1799 method_7372(int slot) {
        return armor[slot];
    }

    public void setArmorStack(int slot, class_1799 stack) {
        armor[slot] = stack;
    }
}
