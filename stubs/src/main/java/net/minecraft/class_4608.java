// Stand-in for Minecraft's OverlayTexture (class_4608), not the game's code.
package net.minecraft;

public final class class_4608 {
    /** Overlay u 0, v 10 packed as u | v << 16: no hurt or flash tint. */
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
