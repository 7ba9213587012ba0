// Stand-in for Minecraft's StatusEffectInstance (class_1293); duration -1 is infinite; not the game's code.
// As in the game, an active instance is the one that was added, and a later one of the same effect merges into it.
package net.minecraft;

public final class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private int amplifier;
    private final boolean showParticles;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.showParticles = showParticles;
    }

    public class_6880<class_1291> effect() {
        return effect;
    }

    public int duration() {
        return duration;
    }

    public int amplifier() {
        return amplifier;
    }

    public boolean showParticles() {
        return showParticles;
    }

    /** Merges a newly added instance into this active one: a higher amplifier, or the same one lasting longer, takes over. */
    boolean upgrade(class_1293 that) {
        boolean longer = duration != -1 && (that.duration == -1 || that.duration > duration);
        if (that.amplifier < amplifier || that.amplifier == amplifier && !longer) {
            return false;
        }
        amplifier = that.amplifier;
        duration = that.duration;
        return true;
    }
}
