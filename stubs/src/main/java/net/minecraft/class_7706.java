// Stand-in for Minecraft's ItemGroups (class_7706): the tools group, without the game's own items; not the game's code.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41060 =
            new class_5321<>(class_2960.method_60656("item_group"), class_2960.method_60656("tools"));

    static {
        class_2378.method_10230(class_7923.field_44687, field_41060.value(),
                new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup.tools")).method_47324());
    }

    private class_7706() {
    }
}
