// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): reads data/<ns>/advancement/<path>.json from the
// classpath with Gson and keeps its criterion names. Not the game's code: triggers and rewards are not read.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2989 {
    private final Map<class_2960, Optional<class_8779>> loaded = new ConcurrentHashMap<>();

    /** The advancement, or null when the classpath holds none under that id. A malformed file is an error. */
    public class_8779 method_12896(class_2960 id) {
        return loaded.computeIfAbsent(id, this::load).orElse(null);
    }

    private Optional<class_8779> load(class_2960 id) {
        String path = "data/" + id.namespace() + "/advancement/" + id.path() + ".json";
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null) {
            return Optional.empty();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject criteria = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("criteria");
            if (criteria == null || criteria.isEmpty()) {
                throw new IllegalStateException("no criteria");
            }
            return Optional.of(new class_8779(id, new ArrayList<>(criteria.keySet())));
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Malformed advancement " + path + ": " + e.getMessage(), e);
        }
    }
}
