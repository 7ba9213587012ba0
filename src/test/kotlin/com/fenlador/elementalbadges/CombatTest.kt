/*
 * Checks what the attack listener does to whatever a badge wearer hits: game.attack runs the
 * attack callback's listeners and the test then reads the target's effects. Each call must return
 * the pass value, so the attack itself goes ahead, and only mobs hit in the server world by a
 * wearer with completed advancements get effects.
 */
package com.fenlador.elementalbadges

import com.fenlador.elementalbadges.TestMod.effects
import com.fenlador.elementalbadges.TestMod.game
import com.fenlador.elementalbadges.TestMod.grant
import com.fenlador.elementalbadges.TestMod.join
import com.fenlador.elementalbadges.TestMod.spawn
import com.fenlador.elementalbadges.TestMod.wear
import net.minecraft.class_1269
import net.minecraft.class_1937
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CombatTest {
    private fun durationsAndAmplifiers(entity: net.minecraft.class_1309) =
        effects(entity).mapValues { it.value.duration() to it.value.amplifier() }

    @Test
    fun poisonAndBugBadgesAffectTheMobsTheirWearerHits() {
        val poisoner = join()
        wear(poisoner, "elebadges:poison_badge_1")
        grant(poisoner, "elebadges:poison_badge_1", "elebadges:poison_badge_2")
        val poisoned = spawn()
        assertEquals(class_1269.field_5811, game.attack(poisoner, game.server.world(), poisoned))
        // Two completed poison advancements give both effects for 3000 ticks at amplifier 1.
        assertEquals(mapOf("minecraft:poison" to (3000 to 1), "minecraft:wither" to (3000 to 1)), durationsAndAmplifiers(poisoned))

        val weaver = join()
        wear(weaver, "elebadges:bug_badge_4")
        // The tier-4 item is worn but three advancements are completed, and that count of 3 gives
        // amplifier 2 for 6000 ticks.
        grant(weaver, "elebadges:bug_badge_1", "elebadges:bug_badge_2", "elebadges:bug_badge_3")
        val webbed = spawn()
        assertEquals(class_1269.field_5811, game.attack(weaver, game.server.world(), webbed))
        assertEquals(mapOf("minecraft:weaving" to (6000 to 2)), durationsAndAmplifiers(webbed))
    }

    @Test
    fun hitsGiveNothingAtTierZeroToPlayersOrInTheClientWorld() {
        val untried = join()
        // No advancement is granted, so the hit must add nothing.
        wear(untried, "elebadges:poison_badge_1")
        val mob = spawn()
        assertEquals(class_1269.field_5811, game.attack(untried, game.server.world(), mob))

        val poisoner = join()
        wear(poisoner, "elebadges:poison_badge_1")
        grant(poisoner, "elebadges:poison_badge_1")
        val target = join()
        // Neither a player target nor a hit in a world made with true may get an effect, though
        // this attacker has an advancement.
        assertEquals(class_1269.field_5811, game.attack(poisoner, game.server.world(), target))
        assertEquals(class_1269.field_5811, game.attack(poisoner, class_1937(true), mob))

        assertEquals(mapOf<String, Any>(), effects(mob))
        assertEquals(mapOf<String, Any>(), effects(target))
    }
}
