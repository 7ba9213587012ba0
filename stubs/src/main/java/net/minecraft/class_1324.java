// Stand-in for Minecraft's EntityAttributeInstance (class_1324): a base value and modifiers by id; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double base) {
        this.base = base;
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier " + modifier.id() + " is already on this attribute");
        }
        modifiers.put(modifier.id(), modifier);
    }

    public List<class_1322> modifiers() {
        return new ArrayList<>(modifiers.values());
    }

    /** Base plus add_value amounts, times (1 + add_multiplied_base amounts), times each (1 + add_multiplied_total). */
    public double value() {
        double value = base;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6328) {
                value += m.amount();
            }
        }
        double multiplier = 1;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6330) {
                multiplier += m.amount();
            }
        }
        value *= multiplier;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6331) {
                value *= 1 + m.amount();
            }
        }
        // Unlike the game, which clamps the result to the attribute's minimum and maximum, this
        // returns it unclamped; for example, base 0.1 with one add_multiplied_total of 0.2 gives
        // 0.1 × 1.2 = 0.12.
        return value;
    }
}
