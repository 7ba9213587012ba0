// Stand-in for Minecraft's EquipmentSlot (class_1304): only the chest slot is used here; not the game's code.
package net.minecraft;

public enum class_1304 {
    field_6174
}
