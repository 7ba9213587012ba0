// Stand-in for Fabric Loader and the game's start, not Fabric's or Minecraft's code: it reads fabric.mod.json from the
// classpath, creates and calls the mods' entrypoints, and runs a dedicated server and, with the client, two
// living-entity renderers. What a command asks of the game is done here.
package net.fabricmc.loader.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_5134;
import net.minecraft.class_572;
import net.minecraft.class_6880;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8779;
import net.minecraft.class_922;
import net.minecraft.server.MinecraftServer;

public final class Game {
    /** Full block and sky light, packed as the game packs it. */
    public static final int FULL_LIGHT = 15 << 4 | 15 << 20;

    private static Game started;

    public final MinecraftServer server = new MinecraftServer();
    private final boolean client;
    private final Map<String, class_1309> mobs = new LinkedHashMap<>();
    private final Map<String, class_922<?, ?>> renderers = new LinkedHashMap<>();

    private Game(boolean client) {
        this.client = client;
    }

    /** Starts the game once in this JVM, with the mods on the classpath; later calls get the same game. */
    public static synchronized Game start(boolean client) throws IOException, ReflectiveOperationException {
        if (started == null) {
            Game game = new Game(client);
            game.load();
            started = game;
        } else if (started.client != client) {
            throw new IllegalStateException("the game is already started " + (started.client ? "with" : "without") + " the client");
        }
        return started;
    }

    private void load() throws IOException, ReflectiveOperationException {
        // The game's own registries are filled before any mod starts.
        for (Class<?> vanilla : List.of(class_1294.class, class_5134.class, class_7706.class)) {
            Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(new Gson().fromJson(reader, JsonObject.class));
            }
        }
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods) {
            names.add(mod.get("id").getAsString() + " " + mod.get("version").getAsString());
            InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                try (Reader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                    class_2561.addTranslations(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                }
            }
        }
        System.out.println("Loading " + mods.size() + " mod(s) on the Minecraft 1.21.1 stand-in: " + String.join(", ", names));
        for (Object entrypoint : entrypoints(mods, "main", loader)) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        if (client) {
            for (Object entrypoint : entrypoints(mods, "client", loader)) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
            // Only these two renderers are built and passed to the feature-registration listeners
            // in this stub, whereas the game's client builds a renderer, and fires the callback,
            // for every living entity type.
            addRenderer("minecraft:player", new class_922<class_1657, class_572<class_1657>>(new class_572<>()));
            // A spider's model is not a biped model.
            addRenderer("minecraft:spider", new class_922<class_1309, Object>(new Object()));
        }
        System.out.println("Started the dedicated server" + (client ? " and the client" : ""));
    }

    /** A Kotlin object is reached through its INSTANCE; a class is made with its no-argument constructor. */
    private static List<Object> entrypoints(List<JsonObject> mods, String kind, ClassLoader loader) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                boolean kotlin = entry.isJsonObject() && entry.getAsJsonObject().has("adapter")
                        && entry.getAsJsonObject().get("adapter").getAsString().equals("kotlin");
                String value = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                // Each value must name a class here; Fabric Loader's default adapter also accepts
                // a Class::member reference, which Class.forName rejects in this stub.
                Class<?> type = Class.forName(value, true, loader);
                if (kotlin && hasField(type, "INSTANCE")) {
                    created.add(type.getField("INSTANCE").get(null));
                } else {
                    created.add(type.getDeclaredConstructor().newInstance());
                }
            }
        }
        return created;
    }

    private static boolean hasField(Class<?> type, String name) {
        try {
            type.getField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private void addRenderer(String entityType, class_922<?, ?> renderer) {
        renderers.put(entityType, renderer);
        for (LivingEntityFeatureRendererRegistrationCallback listener : LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners()) {
            listener.registerRenderers(entityType, renderer, renderer::addFeature, this);
        }
    }

    public boolean client() {
        return client;
    }

    public class_3222 join(String name) {
        if (findPlayer(name) != null || mobs.containsKey(name)) {
            throw new IllegalArgumentException(name + " is already here");
        }
        class_3222 player = new class_3222(server, name);
        server.method_3760().method_14571().add(player);
        return player;
    }

    /** A zombie: a living entity that is not a player. */
    public class_1309 spawn(String name) {
        if (findPlayer(name) != null || mobs.containsKey(name)) {
            throw new IllegalArgumentException(name + " is already here");
        }
        class_1309 zombie = new class_1309(server.world(), name, UUID.randomUUID()) { };
        mobs.put(name, zombie);
        return zombie;
    }

    private class_3222 findPlayer(String name) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5477().getString().equals(name)) {
                return player;
            }
        }
        return null;
    }

    public class_3222 player(String name) {
        class_3222 player = findPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("unknown player " + name);
        }
        return player;
    }

    public class_1309 entity(String name) {
        class_3222 player = findPlayer(name);
        if (player != null) {
            return player;
        }
        if (!mobs.containsKey(name)) {
            throw new IllegalArgumentException("unknown player or mob " + name);
        }
        return mobs.get(name);
    }

    public static class_1792 item(String id) {
        class_6880<class_1792> holder = class_7923.field_41178.holder(class_2960.parse(id));
        if (holder == null) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        return holder.value();
    }

    /** One of the item in the entity's chest slot; a null item empties the slot. */
    public void equip(class_1309 entity, class_1792 item) {
        entity.equipStack(class_1304.field_6174, item == null ? class_1799.EMPTY : new class_1799(item));
    }

    public class_8779 advancement(String id) {
        class_8779 advancement = server.method_3851().method_12896(class_2960.parse(id));
        if (advancement == null) {
            throw new IllegalArgumentException("unknown advancement " + id);
        }
        return advancement;
    }

    /** Obtains all of the advancement's criteria, or with grant false drops them. */
    public void advancement(class_3222 player, class_8779 advancement, boolean grant) {
        for (String criterion : advancement.criteria()) {
            if (grant) {
                player.method_14236().grantCriterion(advancement, criterion);
            } else {
                player.method_14236().revokeCriterion(advancement, criterion);
            }
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // A tick here fires only the end-of-tick listeners, whereas a server tick in the game
            // also ticks its worlds and entities, so nothing else advances between these calls.
            for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) {
                listener.onEndTick(server);
            }
        }
    }

    /** Fires the attack callback as the game does: the first result that is not PASS wins. */
    public class_1269 attack(class_1657 player, class_1937 world, class_1297 target) {
        for (AttackEntityCallback listener : AttackEntityCallback.EVENT.listeners()) {
            class_1269 result = listener.interact(player, world, "main_hand", target, null);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        return class_1269.field_5811;
    }

    public static List<class_2561> tooltip(class_1792 item) {
        List<class_2561> lines = new ArrayList<>();
        item.method_7851(new class_1799(item), new class_1792.class_9635() { }, lines, new class_1836() { });
        return lines;
    }

    public static class_1761 group(class_2960 id) {
        class_6880<class_1761> holder = class_7923.field_44687.holder(id);
        if (holder == null) {
            throw new IllegalArgumentException("unknown item group " + id);
        }
        return holder.value();
    }

    /** The group's own entries, then those its modify-entries listeners add, as the game builds a tab. */
    public static List<class_1792> groupEntries(class_2960 id) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        group(id).collectEntries(entries);
        class_6880<class_1761> holder = class_7923.field_44687.holder(id);
        for (ItemGroupEvents.ModifyEntries listener : ItemGroupEvents.modifyEntriesEvent(holder.method_40230().orElseThrow()).listeners()) {
            listener.modifyEntries(entries);
        }
        return entries.items();
    }

    public Map<String, class_922<?, ?>> renderers() {
        return Collections.unmodifiableMap(renderers);
    }

    /** Runs the player renderer's feature renderers for that player, from the given matrix stack. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Recorder render(class_1657 player, class_4587 matrices) {
        if (!client) {
            throw new IllegalStateException("rendering needs the client (--client)");
        }
        Recorder recorder = new Recorder();
        for (class_3887 feature : renderers.get("minecraft:player").features()) {
            // Features get the caller's matrices and light unchanged, with every angle zero,
            // whereas the game's living-entity renderer first flips and moves the stack and poses
            // the model for the entity before calling them.
            feature.method_4199(matrices, recorder, FULL_LIGHT, player, 0f, 0f, 0f, 0f, 0f, 0f);
        }
        return recorder;
    }
}
