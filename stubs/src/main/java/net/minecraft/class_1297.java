// Stand-in for Minecraft's Entity (class_1297): uuid, name and world; not the game's code.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1937 world;
    private final class_2561 name;
    private final UUID uuid;

    protected class_1297(class_1937 world, String name, UUID uuid) {
        this.world = world;
        this.name = class_2561.literal(name);
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public class_1937 method_37908() {
        return world;
    }
}
