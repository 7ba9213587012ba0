// Stand-in for Minecraft's StatusEffects (class_1294): the vanilla effects the mod names, under their minecraft: ids.
// Not the game's code: these carry no behaviour or attribute modifiers, and their category and colour are not modelled.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5917 = register("haste");
    public static final class_6880<class_1291> field_5910 = register("strength");
    public static final class_6880<class_1291> field_5913 = register("jump_boost");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_5918 = register("fire_resistance");
    public static final class_6880<class_1291> field_5923 = register("water_breathing");
    public static final class_6880<class_1291> field_5905 = register("invisibility");
    public static final class_6880<class_1291> field_5925 = register("night_vision");
    public static final class_6880<class_1291> field_5899 = register("poison");
    public static final class_6880<class_1291> field_5920 = register("wither");
    public static final class_6880<class_1291> field_5922 = register("saturation");
    public static final class_6880<class_1291> field_5926 = register("luck");
    public static final class_6880<class_1291> field_5906 = register("slow_falling");
    public static final class_6880<class_1291> field_5927 = register("conduit_power");
    public static final class_6880<class_1291> field_50119 = register("weaving");
    public static final class_6880<class_1291> field_50121 = register("infested");

    private class_1294() {
    }

    private static class_6880<class_1291> register(String path) {
        // In the game some of these effects add attribute modifiers, such as speed on movement
        // speed and strength on attack damage; here every one is registered with none, so adding
        // one changes no attribute.
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(path), new class_1291(class_4081.field_18271, 0));
    }
}
