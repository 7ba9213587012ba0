// Stand-in for Minecraft's Text (class_2561): a translatable key or a literal string; not the game's code.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2561 {
    private static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();

    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    static class_2561 literal(String text) {
        return new class_2561(text, false);
    }

    /** Adds a language file's entries; the loader calls it with each mod's en_us.json. */
    public static void addTranslations(Map<String, String> translations) {
        LANGUAGE.putAll(translations);
    }

    /** A translatable text shows its translation, or its key where there is none. */
    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
