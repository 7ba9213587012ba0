// Stand-in for Minecraft's StatusEffectInstance (class_1293); duration -1 is infinite; not the game's code.
package net.minecraft;

public final class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration;
    private final int amplifier;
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
}
