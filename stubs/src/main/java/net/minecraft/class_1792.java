// Stand-in for Minecraft's Item (class_1792) and its Settings and TooltipContext; not the game's code.
package net.minecraft;

import java.util.List;

public class class_1792 {
    public final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    /** Adds nothing; items with a tooltip override it. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    public interface class_9635 {
    }
}
