// Stand-in for Minecraft's LivingEntity (class_1309): active status effects, attributes and equipment.
// Not the game's code: an added effect is kept as the instance given, or merged into the active one as the game does,
// and puts the effect's attribute modifiers on at amount * (amplifier + 1) until it is removed; every attribute the
// stand-in registers is present.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    protected class_1309(class_1937 world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    public boolean method_6092(class_1293 instance) {
        class_1293 active = effects.putIfAbsent(instance.effect(), instance);
        if (active != null) {
            if (!active.upgrade(instance)) {
                return false;
            }
            removeModifiers(active);
        }
        class_1293 applied = effects.get(instance.effect());
        applied.effect().value().modifiers().forEach((attribute, modifier) -> method_5996(attribute).method_26835(
                new class_1322(modifier.id(), modifier.amount() * (applied.amplifier() + 1), modifier.operation())));
        return true;
    }

    /** What drinking milk, or dying, does to the effects: all of them end. */
    public void clearEffects() {
        new ArrayList<>(effects.keySet()).forEach(this::method_6016);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        class_1293 old = effects.remove(effect);
        if (old != null) {
            removeModifiers(old);
        }
        return old != null;
    }

    private void removeModifiers(class_1293 instance) {
        instance.effect().value().modifiers().forEach((attribute, modifier) -> method_5996(attribute).method_6200(modifier.id()));
    }

    public List<class_1293> activeEffects() {
        return new ArrayList<>(effects.values());
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a.value().defaultValue()));
    }

    public double method_45325(class_6880<class_1320> attribute) {
        return method_5996(attribute).value();
    }
}
