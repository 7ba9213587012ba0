// Stand-in for Minecraft's PlayerEntity (class_1657): its chest equipment is inventory armor slot 2; not the game's code.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();

    protected class_1657(class_1937 world, String name) {
        // The game takes the uuid from the player's profile; here the name alone fixes it.
        super(world, name, UUID.nameUUIDFromBytes(("player:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6174 ? inventory.method_7372(2) : super.method_6118(slot);
    }

    @Override
    public void equipStack(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6174) {
            inventory.setArmorStack(2, stack);
        } else {
            super.equipStack(slot, stack);
        }
    }
}
