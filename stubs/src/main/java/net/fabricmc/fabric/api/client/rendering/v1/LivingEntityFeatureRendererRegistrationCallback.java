// Stand-in for Fabric API's LivingEntityFeatureRendererRegistrationCallback, not Fabric's code. The entity type and
// renderer-factory context, which the mod never reads, are left untyped here.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3887;
import net.minecraft.class_922;

@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback {
    /** Fired once for each living-entity renderer the client builds. */
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>();

    void registerRenderers(Object entityType, class_922<?, ?> entityRenderer, RegistrationHelper registrationHelper, Object context);

    @FunctionalInterface
    interface RegistrationHelper {
        void register(class_3887<?, ?> featureRenderer);
    }
}
