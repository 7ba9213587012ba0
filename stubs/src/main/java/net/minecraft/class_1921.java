// Stand-in for Minecraft's RenderLayer (class_1921): an entity layer remembers its texture; not the game's code.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_1921 {
    private static final Map<class_2960, class_1921> ENTITY_LAYERS = new ConcurrentHashMap<>();

    private final class_2960 texture;

    private class_1921(class_2960 texture) {
        this.texture = texture;
    }

    public static class_1921 method_23578(class_2960 texture) {
        return ENTITY_LAYERS.computeIfAbsent(texture, class_1921::new);
    }

    public class_2960 texture() {
        return texture;
    }
}
