// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod names, with the game's default bases.
// Not the game's code.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20);
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0);
    public static final class_6880<class_1320> field_23723 = register("generic.attack_speed", 4);
    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0);
    public static final class_6880<class_1320> field_23725 = register("generic.armor_toughness", 0);
    public static final class_6880<class_1320> field_23728 = register("generic.jump_strength", 0.42);
    public static final class_6880<class_1320> field_47758 = register("player.block_interaction_range", 4.5);
    public static final class_6880<class_1320> field_47759 = register("player.entity_interaction_range", 3);
    public static final class_6880<class_1320> field_47761 = register("generic.step_height", 0.6);
    public static final class_6880<class_1320> field_49077 = register("generic.fall_damage_multiplier", 1);
    public static final class_6880<class_1320> field_49078 = register("generic.gravity", 0.08);
    public static final class_6880<class_1320> field_51578 = register("generic.water_movement_efficiency", 0);
    public static final class_6880<class_1320> field_51579 = register("generic.burning_time", 1);
    public static final class_6880<class_1320> field_51580 = register("generic.explosion_knockback_resistance", 0);
    public static final class_6880<class_1320> field_51581 = register("player.mining_efficiency", 0);
    public static final class_6880<class_1320> field_51582 = register("generic.movement_efficiency", 0);
    public static final class_6880<class_1320> field_51583 = register("generic.oxygen_bonus", 0);
    public static final class_6880<class_1320> field_51584 = register("player.sneaking_speed", 0.3);

    private class_5134() {
    }

    /**
     * Gives each attribute only a base value, with no translation key, minimum or maximum, unlike
     * the game, which for instance keeps max health between 1 and 1024.
     */
    private static class_6880<class_1320> register(String path, double base) {
        return class_2378.method_47985(class_7923.ATTRIBUTE, class_2960.method_60656(path), new class_1320(base));
    }
}
