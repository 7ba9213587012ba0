// Stand-in for Minecraft's StatusEffectCategory (class_4081), not the game's code.
package net.minecraft;

public enum class_4081 {
    field_18271
}
