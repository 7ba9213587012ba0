// Stand-in for the game's vertex buffers: records what feature renderers draw, one buffer a render layer, with each
// vertex's position and normal after the matrix stack. Not Minecraft's code; nothing is drawn.
package net.fabricmc.loader.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import org.joml.Vector3f;

public final class Recorder implements class_4597 {
    private final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        return buffers.computeIfAbsent(layer, l -> new Buffer());
    }

    public Map<class_1921, Buffer> buffers() {
        return buffers;
    }

    public static final class Buffer implements class_4588 {
        public final List<Vertex> vertices = new ArrayList<>();

        private Vertex last() {
            if (vertices.isEmpty()) {
                throw new IllegalStateException("vertex data before a vertex");
            }
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.position = entry.position.transformPosition(new Vector3f(x, y, z));
            vertices.add(vertex);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            last().color = new int[] {red, green, blue, alpha};
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            last().uv = new float[] {u, v};
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            last().overlay = overlay;
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            last().light = light;
            return this;
        }

        @Override
        public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
            last().normal = entry.normal.transform(new Vector3f(x, y, z)).normalize();
            return this;
        }
    }

    public static final class Vertex {
        public Vector3f position;
        public int[] color;
        public float[] uv;
        public int overlay;
        public int light;
        public Vector3f normal;
    }
}
