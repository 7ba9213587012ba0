// Stand-in for Minecraft's ModelPart (class_630): a pivot in model pixels and a rotation in radians; not the game's code.
package net.minecraft;

public final class class_630 {
    public float pivotX;
    public float pivotY;
    public float pivotZ;
    public float pitch;
    public float yaw;
    public float roll;

    /** Moves the stack to the part's pivot (16 pixels a block), then turns it by roll, yaw and pitch. */
    public void method_22703(class_4587 matrices) {
        matrices.method_22904(pivotX / 16.0, pivotY / 16.0, pivotZ / 16.0);
        class_4587.class_4665 entry = matrices.method_23760();
        entry.position.rotateZYX(roll, yaw, pitch);
        entry.normal.rotateZYX(roll, yaw, pitch);
    }
}
