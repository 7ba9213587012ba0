// Stand-in for Minecraft's BipedEntityModel (class_572): its body part. Not the game's code: it poses nothing, so
// setAngles leaves the body where it stands.
package net.minecraft;

public class class_572<T extends class_1309> {
    public final class_630 field_3391 = new class_630();

    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
    }
}
