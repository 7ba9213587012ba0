/*
 * Checks what the mod's startup leaves behind once TestMod has started the game with the client.
 * It covers the items and effects registered, the creative tab, one listener on each event used,
 * and the badge layer on the player renderer only. Effects are compared in registration order
 * together with the attributes each one's modifiers act on.
 */
package com.fenlador.elementalbadges

import com.fenlador.elementalbadges.client.render.BadgeFeatureRenderer
import com.fenlador.elementalbadges.effect.ModEffects
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.event.player.AttackEntityCallback
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents
import net.minecraft.class_2960
import net.minecraft.class_7706
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    /**
     * Reading TestMod.game starts the game if no other test has done so yet.
     */
    private val game = TestMod.game

    @Test
    fun serverStartRegistersItemsEffectsGroupAndListeners() {
        val items = class_7923.field_41178.ids().filter { it.namespace() == "elebadges" }
        assertEquals(73, items.size)
        assertTrue(items.containsAll(listOf(class_2960.method_60655("elebadges", "test_badge"), class_2960.method_60655("elebadges", "electric_badge_5"))))

        // Each effect, in registration order, with the attributes its modifiers are on.
        val expected = linkedMapOf(
            "long_reach" to listOf("player.block_interaction_range", "player.entity_interaction_range"),
            "heart_boost" to listOf("generic.max_health"),
            "step_height" to listOf("generic.step_height"),
            "mining_speed" to listOf("player.mining_efficiency"),
            "jump_boost" to listOf("generic.jump_strength", "generic.fall_damage_multiplier"),
            "armor_boost" to listOf("generic.armor", "generic.armor_toughness"),
            "swim_boost" to listOf("generic.water_movement_efficiency"),
            "ghostly" to listOf("generic.knockback_resistance", "generic.explosion_knockback_resistance", "generic.movement_efficiency"),
            "oxygen_boost" to listOf("generic.oxygen_bonus"),
            "burn_resistance" to listOf("generic.burning_time"),
            "sneak_boost" to listOf("player.sneaking_speed"),
            "gravity" to listOf("generic.gravity"),
            "bug_effect" to listOf(),
            "poison_effect" to listOf()
        )
        val registered = class_7923.field_41174.ids().filter { it.namespace() == "elebadges" }
        // A list comparison, so registration order matters, not only the set.
        assertEquals(expected.keys.map { "elebadges:$it" }, registered.map { it.toString() })
        for (id in registered) {
            val attributes = class_7923.field_41174.holder(id).value().modifiers().keys.map { it.toString() }
            // Attribute ids come from each effect's modifier map in its own order; bug_effect and
            // poison_effect have no modifiers.
            assertEquals(expected[id.path()]!!.map { "minecraft:$it" }, attributes, id.toString())
        }
        // The first registered holder must be the very one ModEffects keeps as LONG_REACH.
        assertEquals(ModEffects.LONG_REACH, class_7923.field_41174.holder(registered[0]))

        assertTrue(class_7923.field_44687.ids().contains(class_2960.method_60655("elebadges", "elebadges.badges")))
        // Exactly one listener on each event, so each handler is registered once.
        assertEquals(1, ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).listeners().size)
        assertEquals(1, AttackEntityCallback.EVENT.listeners().size)
        assertEquals(1, ServerTickEvents.END_SERVER_TICK.listeners().size)
    }

    @Test
    fun clientStartAddsTheBadgeLayerToBipedRenderersOnly() {
        val player = game.renderers()["minecraft:player"]!!.features()
        assertEquals(1, player.size)
        assertTrue(player[0] is BadgeFeatureRenderer<*>)
        // The spider renderer is offered to the same registration listeners but must get no
        // feature.
        assertEquals(0, game.renderers()["minecraft:spider"]!!.features().size)
    }
}
