/*
 * Gives badge wearers on-hit effects: on the server, when a player hits a living entity, the item
 * in the player's class_1304.field_6174 slot is matched against the poison and bug badge items.
 * The tier is the number of that badge's four advancements the player has completed, and tiers 1
 * to 4 set the strength of the effects put on the target, while tier 0 applies nothing. Nothing is
 * cached, so every hit queries the advancements again.
 */
package com.fenlador.elementalbadges.event

import com.fenlador.elementalbadges.item.ModItems
import net.fabricmc.fabric.api.event.player.AttackEntityCallback
import net.minecraft.class_1269
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222

object CombatEventHandler {

    // Bug Badge Advancement identifiers
    private val BUG_BADGE_ADVANCEMENTS = arrayOf(
        class_2960.method_60655("elebadges", "bug_badge_1"),
        class_2960.method_60655("elebadges", "bug_badge_2"),
        class_2960.method_60655("elebadges", "bug_badge_3"),
        class_2960.method_60655("elebadges", "bug_badge_4")
    )

    // Poison Badge Advancement identifiers
    private val POISON_BADGE_ADVANCEMENTS = arrayOf(
        class_2960.method_60655("elebadges", "poison_badge_1"),
        class_2960.method_60655("elebadges", "poison_badge_2"),
        class_2960.method_60655("elebadges", "poison_badge_3"),
        class_2960.method_60655("elebadges", "poison_badge_4")
    )

    // Bug Badge item references
    private val BUG_BADGES = arrayOf(
        ModItems.BUGBADGE_1,
        ModItems.BUGBADGE_2,
        ModItems.BUGBADGE_3,
        ModItems.BUGBADGE_4
    )

    // Poison Badge item references
    private val POISON_BADGES = arrayOf(
        ModItems.POISONBADGE_1,
        ModItems.POISONBADGE_2,
        ModItems.POISONBADGE_3,
        ModItems.POISONBADGE_4
    )

    /**
     * Each call registers another listener, so calling it twice would run the badge logic twice
     * per hit.
     */
    fun register() {
        // Server-side only: a player hitting a living entity
        AttackEntityCallback.EVENT.register { player, world, _, entity, _ ->
            if (!world.field_9236 && entity is class_1309 && player is class_3222) {
                handleBadgeEffects(player, entity)
            }
            // The same class_1269.field_5811 is returned whether or not effects were applied, so
            // the callback's result never depends on the badge logic.
            class_1269.field_5811
        }
    }

    /**
     * The slot item is read once per hit, and an item that is not a badge ends here with no
     * advancement lookups.
     */
    private fun handleBadgeEffects(player: class_3222, target: class_1309) {
        val chestItem = player.method_6118(class_1304.field_6174)
        val item = chestItem.method_7909()

        // The poison check runs first, so an item found in both arrays would only get poison
        // effects.
        if (isPoisonBadge(item)) {
            // The tier counts completions, not the highest badge reached: a player who has
            // completed only poison_badge_3 gets tier 1.
            val tier = getPoisonBadgeAdvancementCount(player)
            if (tier > 0) {
                applyPoisonEffect(target, tier)
            }
        } else if (isBugBadge(item)) {
            val tier = getBugBadgeAdvancementCount(player)
            if (tier > 0) {
                applyBugEffects(target, tier)
            }
        }
    }

    private fun isPoisonBadge(item: class_1792): Boolean {
        return item in POISON_BADGES
    }

    private fun isBugBadge(item: class_1792): Boolean {
        return item in BUG_BADGES
    }

    /**
     * An id whose lookup returns null is skipped without error, so the result runs from 0 to the
     * number of ids that resolve and whose progress reports method_740 as true.
     */
    private fun getPoisonBadgeAdvancementCount(player: class_3222): Int {
        val advancementManager = player.field_13995.method_3851()
        var count = 0

        for (advancementId in POISON_BADGE_ADVANCEMENTS) {
            val advancement = advancementManager.method_12896(advancementId)
            if (advancement != null) {
                val progress = player.method_14236().method_12882(advancement)
                if (progress.method_740()) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Counts the same way as getPoisonBadgeAdvancementCount, but over the bug ids.
     */
    private fun getBugBadgeAdvancementCount(player: class_3222): Int {
        val advancementManager = player.field_13995.method_3851()
        var count = 0

        for (advancementId in BUG_BADGE_ADVANCEMENTS) {
            val advancement = advancementManager.method_12896(advancementId)
            if (advancement != null) {
                val progress = player.method_14236().method_12882(advancement)
                if (progress.method_740()) {
                    count++
                }
            }
        }
        return count
    }

    private fun applyPoisonEffect(target: class_1309, tier: Int) {
        // Targets of type class_1657 are left untouched, so the badge effects only reach other
        // entities.
        if (target is class_1657) return

        // The amplifier is tier minus 1, and the duration doubles from tier 3 on: tier 3 gives
        // both effects duration 6000 at amplifier 2. A tier outside 1 to 4 matches no branch and
        // applies nothing.
        when (tier) {
            1 -> {
                target.method_6092(class_1293(class_1294.field_5899, 3000, 0))
                target.method_6092(class_1293(class_1294.field_5920, 3000, 0))
            }
            2 -> {
                target.method_6092(class_1293(class_1294.field_5899, 3000, 1))
                target.method_6092(class_1293(class_1294.field_5920, 3000, 1))
            }
            3 -> {
                target.method_6092(class_1293(class_1294.field_5899, 6000, 2))
                target.method_6092(class_1293(class_1294.field_5920, 6000, 2))
            }
            4 -> {
                target.method_6092(class_1293(class_1294.field_5899, 12000, 3))
                target.method_6092(class_1293(class_1294.field_5920, 12000, 3))
            }
        }
    }

    private fun applyBugEffects(target: class_1309, tier: Int) {
        if (target is class_1657) return

        // A single effect on the same scale as the poison tiers; tier 4 gives duration 12000 at
        // amplifier 3.
        when (tier) {
            1 -> target.method_6092(class_1293(class_1294.field_50119, 3000, 0))
            2 -> target.method_6092(class_1293(class_1294.field_50119, 3000, 1))
            3 -> target.method_6092(class_1293(class_1294.field_50119, 6000, 2))
            4 -> target.method_6092(class_1293(class_1294.field_50119, 12000, 3))
        }
    }
}
