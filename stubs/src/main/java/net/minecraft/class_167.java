// Stand-in for Minecraft's AdvancementProgress (class_167), not the game's code.
package net.minecraft;

import java.util.List;
import java.util.Set;

public final class class_167 {
    private final List<String> criteria;
    private final Set<String> obtained;

    class_167(List<String> criteria, Set<String> obtained) {
        this.criteria = criteria;
        this.obtained = Set.copyOf(obtained);
    }

    /** Done when every criterion of the advancement is obtained. */
    public boolean method_740() {
        return obtained.containsAll(criteria);
    }
}
