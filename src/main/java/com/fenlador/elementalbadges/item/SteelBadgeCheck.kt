/*
 * Gives a player who wears a steel badge in the chest slot an armor boost effect whose strength
 * follows how many of four steel badge advancements they have completed. checkSteelBadge reads the
 * chest item, counts completed advancements for server players and compares that tier with the one
 * cached per player UUID in playerTiers. It removes or applies the effect only when the tier
 * changed or a positive tier has lost its effect. The cache starts empty, so the first check for
 * each player always acts, and forceRefresh brings that first-check path back.
 */
package com.fenlador.elementalbadges.item

import com.fenlador.elementalbadges.effect.ModEffects
import net.minecraft.class_1293
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5134
import org.slf4j.LoggerFactory
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SteelBadgeCheck {
    companion object {
        /**
         * Last handled tier per player UUID; 0 means effects were removed, and entries leave the
         * map only through forceRefresh.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false

        /**
         * Any of these four items in the chest slot counts as wearing a steel badge.
         */
        private val STEEL_BADGES = arrayOf(
            ModItems.STEELBADGE_1,
            ModItems.STEELBADGE_2,
            ModItems.STEELBADGE_3,
            ModItems.STEELBADGE_4
        )

        private val STEEL_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "steel_badge_1"),
            class_2960.method_60655("elebadges", "steel_badge_2"),
            class_2960.method_60655("elebadges", "steel_badge_3"),
            class_2960.method_60655("elebadges", "steel_badge_4")
        )

        /**
         * Reads the player's armor and armor toughness attribute values for the debug log, after
         * the effect has been applied.
         */
        private fun getDebugMessage(player: class_1657, tier: Int): String {
            val armor = player.method_45325(class_5134.field_23724)
            val armorToughness = player.method_45325(class_5134.field_23725)
            return "[SteelBadge] GENERIC_ARMOR: $armor, GENERIC_ARMOR_TOUGHNESS: $armorToughness"
        }

        private fun getArmorBoostEffect(tier: Int): class_1293 {
            // Amplifier is tier - 1, so tier 1 gives amplifier 0 and tier 4 gives 3; duration -1
            // keeps it on with no timer.
            return class_1293(ModEffects.ARMOR_BOOST, -1, tier - 1, false, false)
        }

        /**
         * Tier is the number of earned steel badge advancements (0 to 4), not which steel badge
         * item is worn. Effects change only when this tier differs from the cached one, or are
         * applied again when they have gone.
         */
        fun checkSteelBadge(player: class_1657) {
            // Armor slot 2 is the chest slot
            val chestSlot = player.method_31548().method_7372(2)
            val item = chestSlot.method_7909()
            val isWearingSteelBadge = isSteelBadge(item)

            // Only a class_3222 reaches the server advancement data used below, so other player
            // objects and players without a steel badge both count as tier 0.
            val advancementTier = if (player is class_3222 && isWearingSteelBadge) {
                getSteelBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 marks a player with no cached tier; the counted tier is never below 0, so the
            // first check always differs.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // With cached 2, counted 2 and the boost still on, nothing happens; if the boost has
            // gone, tier 2 is applied again.
            if (advancementTier != lastTier || (advancementTier > 0 && !player.method_6059(ModEffects.ARMOR_BOOST))) {
                if (debugMode) {
                    logger.info("[SteelBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                }
                // Tier 0 is cached too, so this removal path runs once, not on every call.
                if (advancementTier > 0) {
                    playerTiers[player.method_5667()] = advancementTier
                    // Going from 3 to 2, the amplifier-2 effect is taken off before amplifier 1 is
                    // added, because adding a weaker effect does not replace a stronger active
                    // one.
                    if (advancementTier < lastTier) removeArmorBoost(player)
                    applyArmorBoost(player, advancementTier)
                    if (debugMode) {
                        logger.info("[SteelBadge] Player ${player.method_5477().string}: ${getDebugMessage(player, advancementTier)}")
                    }
                } else {
                    playerTiers[player.method_5667()] = 0
                    removeArmorBoost(player)
                    if (debugMode) {
                        logger.info("[SteelBadge] Player ${player.method_5477().string}: All armor and toughness effects removed")
                    }
                }
            }
        }

        private fun isSteelBadge(item: class_1792): Boolean {
            return STEEL_BADGES.contains(item)
        }

        /**
         * Counts completed steel advancements, 0 to 4; with badges 1 and 3 done it returns 2.
         */
        private fun getSteelBadgeAdvancementCount(player: class_3222): Int {
            var count = 0
            val advancementManager = player.field_13995.method_3851()
            for (advancementId in STEEL_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                // An id the server does not know adds nothing to the count and is logged only in
                // debug mode.
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[SteelBadge] Advancement not found: $advancementId")
                }
            }
            return count
        }

        private fun applyArmorBoost(player: class_1657, tier: Int) {
            val statusEffect = getArmorBoostEffect(tier)
            player.method_6092(statusEffect)
        }

        private fun removeArmorBoost(player: class_1657) {
            // Removal is skipped when the player does not have the effect.
            if (player.method_6059(ModEffects.ARMOR_BOOST)) {
                player.method_6016(ModEffects.ARMOR_BOOST)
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
            return getSteelBadgeAdvancementCount(player)
        }

        fun forceRefresh(player: class_1657) {
            // Without the entry the next check sees lastTier -1, so the effect is re-applied or
            // removed even when the tier has not changed.
            playerTiers.remove(player.method_5667())
            checkSteelBadge(player)
        }
    }
}
