// Stand-in for Minecraft's StatusEffect (class_1291): its attribute modifiers; category and colour are not kept. Not the game's code.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1291 {
    private final Map<class_6880<class_1320>, class_1322> modifiers = new LinkedHashMap<>();

    public class_1291(class_4081 category, int color) {
    }

    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
        modifiers.put(attribute, new class_1322(id, amount, operation));
        return this;
    }

    /** Each modifier at amplifier 0; an active effect puts them on at amount * (amplifier + 1). */
    public Map<class_6880<class_1320>, class_1322> modifiers() {
        return Collections.unmodifiableMap(modifiers);
    }
}
