/*
 * Checks how the badge checks turn a worn chest badge and the wearer's completed advancements into
 * status effects. Each case joins new players through TestMod, equips an item, and grants or
 * revokes advancement criteria. It then either runs one server tick, whose end-of-tick listeners
 * apply the effects, or calls a check object directly. Afterwards it reads back effect ids,
 * amplifiers, attributes or captured standard-error output. In every row shown, the tier is the
 * count of completed advancements of the badge's type, whichever ones they are and whichever tier
 * of badge is worn. The amplifier is that count minus one.
 */
package com.fenlador.elementalbadges

import com.fenlador.elementalbadges.TestMod.amplifiers
import com.fenlador.elementalbadges.TestMod.effects
import com.fenlador.elementalbadges.TestMod.game
import com.fenlador.elementalbadges.TestMod.grant
import com.fenlador.elementalbadges.TestMod.join
import com.fenlador.elementalbadges.TestMod.wear
import com.fenlador.elementalbadges.effect.ModEffects
import com.fenlador.elementalbadges.item.BadgeCheck
import com.fenlador.elementalbadges.item.DarkBadgeCheck
import com.fenlador.elementalbadges.item.Template_BadgeCheck
import com.fenlador.elementalbadges.item.WaterBadgeCheck
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_5134
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BadgeEffectsTest {
    /**
     * Builds the ids of the type's first count advancements: ("fire", 2) gives
     * elebadges:fire_badge_1 and elebadges:fire_badge_2, and a count of 0 gives an empty array.
     */
    private fun advancements(type: String, count: Int) = (1..count).map { "elebadges:${type}_badge_$it" }.toTypedArray()

    @Test
    fun eachBadgeTypeGivesItsEffectAtTheTierOfItsCompletedAdvancements() {
        // type, advancements completed, expected effects with amplifiers
        val table = listOf(
            Triple("water", 2, mapOf("elebadges:swim_boost" to 1, "elebadges:oxygen_boost" to 1)),
            Triple("fire", 2, mapOf("elebadges:burn_resistance" to 1)),
            Triple("grass", 2, mapOf("minecraft:saturation" to 1)),
            Triple("electric", 5, mapOf("minecraft:speed" to 4)),
            Triple("ice", 2, mapOf("minecraft:conduit_power" to 1)),
            Triple("rock", 2, mapOf("elebadges:step_height" to 1)),
            Triple("ground", 2, mapOf("minecraft:haste" to 1)),
            Triple("steel", 2, mapOf("elebadges:armor_boost" to 1)),
            Triple("dark", 2, mapOf("elebadges:sneak_boost" to 1)),
            Triple("ghost", 2, mapOf("elebadges:ghostly" to 1)),
            Triple("psychic", 2, mapOf("elebadges:long_reach" to 1)),
            Triple("fighting", 2, mapOf("minecraft:strength" to 1)),
            Triple("dragon", 2, mapOf("minecraft:luck" to 1)),
            Triple("fairy", 3, mapOf("minecraft:regeneration" to 2)),
            Triple("normal", 2, mapOf("elebadges:heart_boost" to 1)),
            Triple("flying", 2, mapOf("minecraft:jump_boost" to 1)),
            Triple("bug", 2, mapOf("minecraft:infested" to 1)),
            Triple("poison", 2, mapOf("elebadges:poison_effect" to 1))
        )
        // Each row takes a new player, so no tier remembered from an earlier row can hide a
        // change.
        for ((type, count, expected) in table) {
            val player = join()
            // The tier-1 item is worn in every row while the count varies, so the amplifier must
            // follow the advancements: electric with 5 completed gives speed at amplifier 4.
            wear(player, "elebadges:${type}_badge_1")
            grant(player, *advancements(type, count))
            game.tick(1)
            assertEquals(expected, amplifiers(player), type)
            for (effect in player.activeEffects()) {
                // A duration of -1 is the game's infinite duration, so these effects do not run
                // out while the tier holds.
                assertEquals(-1, effect.duration(), type)
                assertFalse(effect.showParticles(), type)
            }
            // Milk or death ends the effects; the unchanged tier gives them again.
            player.clearEffects()
            game.tick(1)
            assertEquals(expected, amplifiers(player), type)
        }
    }

    @Test
    fun effectsFromOtherSourcesStayOnPlayersWithoutABadge() {
        val player = join()
        game.tick(1)
        // Every registered effect, the mod's own included, each as a registry holder.
        val potions = class_7923.field_41174.ids().map { class_7923.field_41174.holder(it) }
        // Each lasts 600 ticks at amplifier 0, far longer than the two ticks run next.
        potions.forEach { player.method_6092(class_1293(it, 600, 0)) }
        game.tick(2)
        // All of them must remain, even the mod's own, so a player without a badge loses no effect
        // to the checks.
        assertEquals(potions.map { it.toString() }.toSet(), effects(player).keys)
    }

    @Test
    fun tierCountsCompletedAdvancementsAndFollowsTheirChanges() {
        val table = listOf(
            "ice" to "minecraft:conduit_power",
            "fighting" to "minecraft:strength",
            "fairy" to "minecraft:regeneration",
            "dragon" to "minecraft:luck",
            "electric" to "minecraft:speed"
        )
        for ((type, effect) in table) {
            val player = join()
            wear(player, "elebadges:${type}_badge_1")
            // Only the third advancement is granted, which counts as tier 1 and gives amplifier 0:
            // the count matters, not which advancements were completed.
            grant(player, "elebadges:${type}_badge_3")
            game.tick(1)
            assertEquals(mapOf(effect to 0), amplifiers(player), type)

            // A second completed advancement raises the count to 2 and the amplifier to 1.
            grant(player, "elebadges:${type}_badge_2")
            game.tick(1)
            assertEquals(mapOf(effect to 1), amplifiers(player), type)

            // Another player at tier 1 gets tier 1's amplifier, whatever became of the first one's effect.
            val other = join()
            wear(other, "elebadges:${type}_badge_2")
            grant(other, "elebadges:${type}_badge_1")
            game.tick(1)
            assertEquals(mapOf(effect to 0), amplifiers(other), type)

            // Dropping every criterion of the third advancement brings the count back from 2 to 1,
            // so the amplifier must fall to 0 on the next tick.
            game.advancement(player, game.advancement("elebadges:${type}_badge_3"), false)
            game.tick(1)
            assertEquals(mapOf(effect to 0), amplifiers(player), type)
        }
    }

    @Test
    fun checksIgnoreClientWorldsAndGiveNonServerPlayersTierZero() {
        val player = join()
        wear(player, "elebadges:grass_badge_1")
        grant(player, "elebadges:grass_badge_1")
        // Called directly, with no tick, on a world made with true, the check must add no effect,
        // although the badge is worn and an advancement completed.
        BadgeCheck.checkBadges(class_1937(true), player)
        assertEquals(mapOf<String, Int>(), amplifiers(player))

        // An anonymous subclass of the base player class rather than a server player, so it has no
        // advancement tracker; it wears an electric badge and already carries an infinite effect
        // at amplifier 2.
        val visitor = object : class_1657(class_1937(false), "Visitor") {}
        wear(visitor, "elebadges:electric_badge_1")
        visitor.method_6092(class_1293(class_1294.field_5904, -1, 2))
        BadgeCheck.checkBadges(game.server.world(), visitor)
        // The map is empty after the check, so the effect added above is gone, as it would be at
        // tier zero.
        assertEquals(mapOf<String, Int>(), amplifiers(visitor))
    }

    @Test
    fun takingTheBadgeOffRemovesAllOfItsTypesEffects() {
        val table = listOf(
            Triple("water", 2, setOf("elebadges:swim_boost", "elebadges:oxygen_boost")),
            Triple("dark", 4, setOf("elebadges:sneak_boost", "minecraft:night_vision")),
            Triple("ghost", 4, setOf("elebadges:ghostly", "minecraft:invisibility")),
            Triple("fire", 3, setOf("elebadges:burn_resistance", "minecraft:fire_resistance"))
        )
        for ((type, count, expected) in table) {
            val player = join()
            wear(player, "elebadges:${type}_badge_1")
            grant(player, *advancements(type, count))
            game.tick(1)
            if (type == "fire") {
                // Tier 4 adds fire resistance and keeps tier 3's burn resistance.
                grant(player, "elebadges:fire_badge_4")
                game.tick(1)
            }
            // Dark and ghost at 4 add night vision and invisibility beside their lower-tier
            // effects.
            assertEquals(expected, effects(player).keys, type)
            // Emptying the chest slot must remove every listed effect on the next tick, the extras
            // from higher tiers too.
            wear(player, null)
            game.tick(1)
            assertEquals(setOf<String>(), effects(player).keys, type)
        }
    }

    @Test
    fun forcedRefreshAppliesTheUnchangedTierAtOnceAndAdvancementsAreCounted() {
        val player = join()
        wear(player, "elebadges:dark_badge_2")
        // Advancements 1 and 3 make a count of 2 while the tier-2 item is worn.
        grant(player, "elebadges:dark_badge_1", "elebadges:dark_badge_3")
        game.tick(1)
        player.method_6016(ModEffects.SNEAK_BOOST)

        // Two, as the third advancement counts though the second is missing.
        assertEquals(2, DarkBadgeCheck.getPlayerAdvancementCount(player))
        // No tick runs between the line above and the check below, so forceRefresh alone must
        // reapply sneak boost at the unchanged tier.
        DarkBadgeCheck.forceRefresh(player)
        assertEquals(mapOf("elebadges:sneak_boost" to 1), amplifiers(player))
    }

    @Test
    fun effectModifiersChangeTheirAttributes() {
        val normal = join()
        wear(normal, "elebadges:normal_badge_1")
        grant(normal, "elebadges:normal_badge_1")
        val psychic = join()
        wear(psychic, "elebadges:psychic_badge_1")
        grant(psychic, "elebadges:psychic_badge_1")
        game.tick(1)
        // The normal badge raises this attribute from 20, its value once the badge is off below,
        // to 30.
        assertEquals(30.0, normal.method_45325(class_5134.field_23716))
        // Unchanged at 4.5 for the normal wearer; the psychic wearer gets 6.75, which is 4.5 ×
        // 1.5.
        assertEquals(4.5, normal.method_45325(class_5134.field_47758))
        assertEquals(6.75, psychic.method_45325(class_5134.field_47758))
        assertEquals(4.5, psychic.method_45325(class_5134.field_47759))

        wear(normal, null)
        game.tick(1)
        assertEquals(20.0, normal.method_45325(class_5134.field_23716))
    }

    @Test
    fun templateBadgeGivesSlowFallingAndJumpWhileWorn() {
        val player = join()
        wear(player, "elebadges:test_badge")
        Template_BadgeCheck.checkTemplate_Badge(player)
        // Called twice while worn, so a second call must not change the result.
        Template_BadgeCheck.checkTemplate_Badge(player)
        assertTrue(player.method_6059(class_1294.field_5906))
        // 0.42 without the badge, as below, plus 1.5 gives 1.92.
        assertEquals(1.92, player.method_45325(class_5134.field_23728), 1e-9)

        wear(player, null)
        // With nothing worn, one call removes the effect and resets the attribute to 0.42.
        Template_BadgeCheck.checkTemplate_Badge(player)
        assertFalse(player.method_6059(class_1294.field_5906))
        assertEquals(0.42, player.method_45325(class_5134.field_23728), 1e-9)

        // An effect given from elsewhere, with no badge worn, must survive the check.
        player.method_6092(class_1293(class_1294.field_5906, 600, 0))
        Template_BadgeCheck.checkTemplate_Badge(player)
        assertTrue(player.method_6059(class_1294.field_5906))
    }

    /**
     * Runs block with standard error redirected into a buffer and returns what was written; the
     * finally restores the previous stream even if block throws, so a failing assertion inside
     * does not leave later tests writing into the buffer.
     */
    private fun logged(block: () -> Unit): String {
        val original = System.err
        val captured = ByteArrayOutputStream()
        System.setErr(PrintStream(captured, true))
        try {
            block()
        } finally {
            System.setErr(original)
        }
        return captured.toString()
    }

    @Test
    fun debugLinesAreLoggedOnlyInDebugMode() {
        val player = join()
        val log = logged {
            // Said before debug mode is switched on, so it must not appear.
            EleBadgesDebug.log("said while off")
            EleBadgesDebug.setDebugMode(true)
            EleBadgesDebug.log("said while on")
            EleBadgesDebug.setDebugMode(false)

            // The water check has its own switch, apart from EleBadgesDebug's; both are switched
            // off again inside the block so later tests do not log.
            WaterBadgeCheck.setDebugMode(true)
            wear(player, "elebadges:water_badge_1")
            grant(player, "elebadges:water_badge_1")
            game.tick(1)
            WaterBadgeCheck.setDebugMode(false)
        }
        assertTrue(log.contains("said while on"))
        assertFalse(log.contains("said while off"))
        // A player never checked before starts at tier -1, so the first tick reports the change
        // from -1 to 1.
        assertTrue(log.contains("[WaterBadge] Player ${player.method_5477().string} changing from tier -1 to tier 1"), log)
    }
}
