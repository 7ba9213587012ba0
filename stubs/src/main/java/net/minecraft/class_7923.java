// Stand-in for Minecraft's Registries (class_7923), not the game's code.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60656("item"));
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_2960.method_60656("mob_effect"));
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_2960.method_60656("item_group"));
    /** The game's attribute registry; the mod never names it, so it keeps a plain name here. */
    public static final class_2378<class_1320> ATTRIBUTE = new class_2378<>(class_2960.method_60656("attribute"));

    private class_7923() {
    }
}
