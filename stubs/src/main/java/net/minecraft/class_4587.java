// Stand-in for Minecraft's MatrixStack (class_4587) on JOML matrices, not the game's code.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        if (stack.size() == 1) {
            throw new IllegalStateException("pop without a matching push");
        }
        stack.removeLast();
    }

    public void method_22904(double x, double y, double z) {
        stack.getLast().position.translate((float) x, (float) y, (float) z);
    }

    /** Normals take the inverse scale, so that they stay at right angles to the scaled surface. */
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        // Plain inverses, so a uniform scale of 2 halves the normals; the game leaves normals
        // unchanged for a positive uniform scale.
        top.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public static final class class_4665 {
        public final Matrix4f position;
        public final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }
    }
}
