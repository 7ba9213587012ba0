// Stand-in for Minecraft's AdvancementEntry (class_8779): an advancement's id and criterion names; not the game's code.
package net.minecraft;

import java.util.List;

public final class class_8779 {
    private final class_2960 id;
    private final List<String> criteria;

    public class_8779(class_2960 id, List<String> criteria) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
    }

    public class_2960 id() {
        return id;
    }

    public List<String> criteria() {
        return criteria;
    }
}
