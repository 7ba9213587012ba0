// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): a player's obtained criteria; not the game's code.
package net.minecraft;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2985 {
    private final Map<class_2960, Set<String>> obtained = new ConcurrentHashMap<>();

    public class_167 method_12882(class_8779 entry) {
        return new class_167(entry.criteria(), obtained.getOrDefault(entry.id(), Set.of()));
    }

    /**
     * Returns nothing and gives no rewards; the game's version returns whether progress changed.
     */
    public void grantCriterion(class_8779 entry, String criterion) {
        if (entry.criteria().contains(criterion)) {
            obtained.computeIfAbsent(entry.id(), id -> new HashSet<>()).add(criterion);
        }
    }

    public void revokeCriterion(class_8779 entry, String criterion) {
        obtained.getOrDefault(entry.id(), new HashSet<>()).remove(criterion);
    }
}
