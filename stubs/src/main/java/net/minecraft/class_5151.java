// Stand-in for Minecraft's Equipment interface (class_5151), not the game's code.
package net.minecraft;

public interface class_5151 {
    class_1304 method_7685();
}
