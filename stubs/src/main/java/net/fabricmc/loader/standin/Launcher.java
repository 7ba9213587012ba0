// Stand-in launcher for a Minecraft 1.21.1 dedicated server (or, with --client, a client too) with Fabric Loader.
// Not Fabric's or Minecraft's code: after starting the mods it reads commands from standard input, one a line, until
// the input ends, and answers each on standard output. README.md lists the commands.
package net.fabricmc.loader.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1921;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class Launcher {
    private final Game game;

    private Launcher(Game game) {
        this.game = game;
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(Game.start(List.of(args).contains("--client")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                launcher.run(line.trim().split("\\s+")).forEach(System.out::println);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private List<String> run(String[] words) {
        List<String> out = new ArrayList<>();
        switch (words[0] + "/" + (words.length - 1)) {
            case "join/1" -> out.add(game.join(words[1]).method_5477().getString() + " joined (" + game.player(words[1]).method_5667() + ")");
            case "equip/2" -> {
                game.equip(game.entity(words[1]), words[2].equals("air") ? null : Game.item(words[2]));
                out.add(words[1] + " wears " + words[2] + " in the chest slot");
            }
            // Takes grant or revoke, then the player and the id; the game's /advancement command
            // also needs a mode, such as only, before the id.
            case "advancement/3" -> {
                if (!words[1].equals("grant") && !words[1].equals("revoke")) {
                    throw new IllegalArgumentException("advancement grant|revoke <player> <advancement id>");
                }
                game.advancement(game.player(words[2]), game.advancement(words[3]), words[1].equals("grant"));
                out.add(words[1] + (words[1].equals("grant") ? "ed " : "d ") + words[3] + " for " + words[2]);
            }
            case "tick/0", "tick/1" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                game.tick(ticks);
                out.add("ticked " + ticks);
            }
            case "spawn/1" -> out.add("spawned zombie " + game.spawn(words[1]).method_5477().getString());
            case "attack/2" -> out.add(game.attack(game.player(words[1]), game.server.world(), game.entity(words[2])).toString());
            case "effects/1" -> effects(game.entity(words[1]), out);
            // The third word goes into the instance unchanged as its duration and the fourth as
            // its amplifier, while the game's /effect command takes seconds and needs give before
            // the target.
            case "effect/4" -> {
                class_6880<class_1291> effect = class_7923.field_41174.holder(class_2960.parse(words[2]));
                if (effect == null) {
                    throw new IllegalArgumentException("unknown effect " + words[2]);
                }
                boolean added = game.entity(words[1]).method_6092(new class_1293(effect, Integer.parseInt(words[3]), Integer.parseInt(words[4])));
                out.add(words[2] + (added ? " added to " : " not added to ") + words[1]);
            }
            case "milk/1" -> {
                game.entity(words[1]).clearEffects();
                out.add(words[1] + " drank milk: all effects ended");
            }
            // Reads the value with no get word, which the game's /attribute command needs after
            // the attribute id.
            case "attribute/2" -> {
                class_6880<class_1320> attribute = class_7923.ATTRIBUTE.holder(class_2960.parse(words[2]));
                if (attribute == null) {
                    throw new IllegalArgumentException("unknown attribute " + words[2]);
                }
                out.add(words[2] + " " + game.player(words[1]).method_45325(attribute));
            }
            case "tooltip/1" -> Game.tooltip(Game.item(words[1])).forEach(line -> out.add(line.getString()));
            case "group/1" -> {
                class_1761 group = Game.group(class_2960.parse(words[1]));
                out.add("title: " + group.title().getString());
                out.add("icon: " + itemId(group.icon().method_7909()));
                for (class_1792 item : Game.groupEntries(class_2960.parse(words[1]))) {
                    out.add("entry: " + itemId(item));
                }
            }
            case "registry/1" -> registry(words[1]).ids().forEach(id -> out.add(id.toString()));
            case "renderers/0" -> {
                requireClient();
                game.renderers().forEach((type, renderer) -> out.add(type + ": " + renderer.features().size() + " feature renderer(s)"));
            }
            case "render/1" -> {
                requireClient();
                render(game.render(game.player(words[1]), new class_4587()), out);
            }
            default -> throw new IllegalArgumentException("unknown command: " + String.join(" ", words));
        }
        return out;
    }

    private void requireClient() {
        if (!game.client()) {
            throw new IllegalArgumentException("this command needs the client (--client)");
        }
    }

    private static class_2378<?> registry(String name) {
        return switch (name) {
            case "items" -> class_7923.field_41178;
            case "effects" -> class_7923.field_41174;
            case "groups" -> class_7923.field_44687;
            default -> throw new IllegalArgumentException("registry items|effects|groups");
        };
    }

    private static String itemId(class_1792 item) {
        class_2960 id = class_7923.field_41178.idOf(item);
        return id == null ? "minecraft:air" : id.toString();
    }

    private static void effects(class_1309 entity, List<String> out) {
        for (class_1293 effect : entity.activeEffects()) {
            StringBuilder line = new StringBuilder(effect.effect() + " amplifier " + effect.amplifier() + " duration " + effect.duration());
            effect.effect().value().modifiers().forEach((attribute, modifier) -> line.append(" | ").append(attribute).append(' ')
                    .append(modifier.id()).append(' ').append(modifier.amount() * (effect.amplifier() + 1)).append(' ')
                    .append(modifier.operation()));
            out.add(line.toString());
        }
        if (out.isEmpty()) {
            out.add("no effects");
        }
    }

    private static void render(Recorder recorder, List<String> out) {
        for (Map.Entry<class_1921, Recorder.Buffer> buffer : recorder.buffers().entrySet()) {
            class_2960 texture = buffer.getKey().texture();
            boolean present = Thread.currentThread().getContextClassLoader()
                    .getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
            out.add("buffer " + texture + " (texture " + (present ? "present" : "missing") + ")");
            for (Recorder.Vertex v : buffer.getValue().vertices) {
                out.add(String.format(Locale.ROOT, "vertex position %.4f %.4f %.4f color %d %d %d %d uv %.1f %.1f overlay %d light %d normal %.3f %.3f %.3f",
                        v.position.x, v.position.y, v.position.z, v.color[0], v.color[1], v.color[2], v.color[3],
                        v.uv[0], v.uv[1], v.overlay, v.light, v.normal.x, v.normal.y, v.normal.z));
            }
        }
        if (out.isEmpty()) {
            out.add("nothing drawn");
        }
    }
}
