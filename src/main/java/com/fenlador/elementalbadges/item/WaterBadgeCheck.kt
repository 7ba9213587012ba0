/*
 * Gives a player who wears a water badge in the chest slot swim and breathing effects whose
 * strength follows how many of four water badge advancements they have completed. checkWaterBadge
 * reads the chest item, counts completed advancements for server players and compares that tier
 * with the one cached per player UUID in playerTiers. On a change it stores the new tier and then
 * removes or applies effects. Tiers 1 to 3 pair a swim boost with an oxygen boost, while tier 4
 * pairs the strongest swim boost with water breathing. forceRefresh clears a player's entry so the
 * next check acts.
 */
package com.fenlador.elementalbadges.item

import com.fenlador.elementalbadges.effect.ModEffects
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5134
import org.slf4j.LoggerFactory
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class WaterBadgeCheck {
    companion object {
        /**
         * Last handled tier per player UUID; 0 means effects were removed, and entries leave the
         * map only through forceRefresh.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false

        /**
         * Any of these four items in the chest slot counts as wearing a water badge.
         */
        private val WATER_BADGES = arrayOf(
            ModItems.WATERBADGE_1,
            ModItems.WATERBADGE_2,
            ModItems.WATERBADGE_3,
            ModItems.WATERBADGE_4
        )

        private val WATER_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "water_badge_1"),
            class_2960.method_60655("elebadges", "water_badge_2"),
            class_2960.method_60655("elebadges", "water_badge_3"),
            class_2960.method_60655("elebadges", "water_badge_4")
        )

        private fun getDebugMessage(player: class_1657, tier: Int): String {
            val swimSpeed = player.method_45325(class_5134.field_51578)
            // Tier 4 gives water breathing instead of the oxygen boost, so only lower tiers report
            // the oxygen attribute.
            return if (tier == 4) {
                "[WaterBadge] GENERIC_WATER_MOVEMENT_EFFICIENCY: $swimSpeed, Water Breathing"
            } else {
                val oxygenBonus = player.method_45325(class_5134.field_51583)
                "[WaterBadge] GENERIC_WATER_MOVEMENT_EFFICIENCY: $swimSpeed, GENERIC_OXYGEN_BONUS: $oxygenBonus"
            }
        }

        private fun getSwimBoostEffect(tier: Int): class_1293 {
            // Amplifier is tier - 1, so tier 3 gives amplifier 2; duration -1 keeps it on with no
            // timer.
            return class_1293(ModEffects.SWIM_BOOST, -1, tier - 1, false, false)
        }

        /**
         * Tiers 1 to 3 map to oxygen boost amplifiers 0 to 2, and tier 4 swaps it for water
         * breathing. Any other tier yields null, which checkWaterBadge never passes in, since it
         * applies effects only for tiers 1 to 4.
         */
        private fun getOxygenBoostEffect(tier: Int): class_1293? {
            return when (tier) {
                1 -> class_1293(ModEffects.OXYGEN_BOOST, -1, 0, false, false)
                2 -> class_1293(ModEffects.OXYGEN_BOOST, -1, 1, false, false)
                3 -> class_1293(ModEffects.OXYGEN_BOOST, -1, 2, false, false)
                4 -> class_1293(class_1294.field_5923, -1, 0, false, false)
                else -> null
            }
        }

        fun checkWaterBadge(player: class_1657) {
            // Armor slot 2 is the chest slot
            val chestSlot = player.method_31548().method_7372(2)
            val item = chestSlot.method_7909()
            val isWearingWaterBadge = isWaterBadge(item)

            // Only a class_3222 reaches the server advancement data used below, so other player
            // objects and players without a water badge both count as tier 0.
            val advancementTier = if (player is class_3222 && isWearingWaterBadge) {
                getWaterBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 marks a player with no cached tier; the counted tier is never below 0, so the
            // first check always differs.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            if (advancementTier != lastTier || (advancementTier > 0 && !player.method_6059(ModEffects.SWIM_BOOST))) {
                if (debugMode) {
                    logger.info("[WaterBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                }
                // Tier 0 is cached too, so this removal path runs once, not on every call. A
                // cached tier is applied again when its swim boost has gone (milk or death).
                if (advancementTier > 0) {
                    playerTiers[player.method_5667()] = advancementTier
                    // Dropping from tier 4 to 3 clears the water breathing that tier 3 does not
                    // replace. It also takes off the stronger amplifiers before the weaker ones
                    // are added, because a weaker effect does not replace a stronger active one.
                    if (advancementTier < lastTier) removeEffects(player)
                    applyEffects(player, advancementTier)
                    if (debugMode) {
                        logger.info("[WaterBadge] Player ${player.method_5477().string}: ${getDebugMessage(player, advancementTier)}")
                    }
                } else {
                    playerTiers[player.method_5667()] = 0
                    removeEffects(player)
                    if (debugMode) {
                        logger.info("[WaterBadge] Player ${player.method_5477().string}: All water effects removed")
                    }
                }
            }
        }

        private fun isWaterBadge(item: class_1792): Boolean {
            return WATER_BADGES.contains(item)
        }

        /**
         * Counts completed water advancements, 0 to 4; with badges 2, 3 and 4 done it returns 3.
         * An unknown id adds nothing and is logged only in debug mode.
         */
        private fun getWaterBadgeAdvancementCount(player: class_3222): Int {
            var count = 0
            val advancementManager = player.field_13995.method_3851()
            for (advancementId in WATER_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[WaterBadge] Advancement not found: $advancementId")
                }
            }
            return count
        }

        /**
         * The swim boost is always added; the second effect is added only when the tier maps to
         * one.
         */
        private fun applyEffects(player: class_1657, tier: Int) {
            val swimEffect = getSwimBoostEffect(tier)
            val oxygenEffect = getOxygenBoostEffect(tier)
            player.method_6092(swimEffect)
            oxygenEffect?.let { player.method_6092(it) }
        }

        /**
         * Takes off all three effects whatever tier added them, including water breathing the
         * player got from any other source.
         */
        private fun removeEffects(player: class_1657) {
            if (player.method_6059(ModEffects.SWIM_BOOST)) {
                player.method_6016(ModEffects.SWIM_BOOST)
            }
            if (player.method_6059(ModEffects.OXYGEN_BOOST)) {
                player.method_6016(ModEffects.OXYGEN_BOOST)
            }
            if (player.method_6059(class_1294.field_5923)) {
                player.method_6016(class_1294.field_5923)
            }
        }

        /**
         * One flag for all players turns every debug log line in this object on or off.
         */
        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        /**
         * Returns the raw count without reading or changing the cache or any effect.
         */
        fun getPlayerAdvancementCount(player: class_3222): Int {
            return getWaterBadgeAdvancementCount(player)
        }

        fun forceRefresh(player: class_1657) {
            // Without the entry the next check sees lastTier -1, so effects are re-applied or
            // removed even when the tier has not changed.
            playerTiers.remove(player.method_5667())
            checkWaterBadge(player)
        }
    }
}
