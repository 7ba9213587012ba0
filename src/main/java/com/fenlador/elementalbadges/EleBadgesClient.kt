/*
 * Client entry point that attaches the badge renderer as an extra feature layer on living-entity
 * renderers.
 */
package com.fenlador.elementalbadges

import com.fenlador.elementalbadges.client.render.BadgeFeatureRenderer
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback
import net.minecraft.class_1309
import net.minecraft.class_3883
import net.minecraft.class_572

object EleBadgesClient : ClientModInitializer {
    override fun onInitializeClient() {
        // Runs once per living-entity renderer. Only renderers whose model from method_4038 is a
        // class_572 get a BadgeFeatureRenderer, and the unchecked cast relies on that check.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register { entityType, entityRenderer, registrationHelper, _ ->
            if (entityRenderer.method_4038() is class_572<*>) {
                registrationHelper.register(BadgeFeatureRenderer(entityRenderer as class_3883<class_1309, class_572<class_1309>>))
            }
        }
    }
}
