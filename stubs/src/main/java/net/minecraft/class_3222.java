// Stand-in for Minecraft's ServerPlayerEntity (class_3222): its server and advancement tracker; not the game's code.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private final class_2985 advancementTracker = new class_2985();

    public class_3222(MinecraftServer server, String name) {
        super(server.world(), name);
        this.field_13995 = server;
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }
}
