// Stand-in for Minecraft's dedicated server: its world, player list and advancement loader; not the game's code.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_1937 world = new class_1937(false);
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public class_1937 world() {
        return world;
    }
}
