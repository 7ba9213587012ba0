// Stand-in for Minecraft's FeatureRendererContext (class_3883), not the game's code.
package net.minecraft;

public interface class_3883<T, M> {
    M method_4038();
}
