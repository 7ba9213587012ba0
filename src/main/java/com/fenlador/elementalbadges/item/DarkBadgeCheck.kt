package com.fenlador.elementalbadges.item

import com.fenlador.elementalbadges.effect.ModEffects
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5134

/**
 * Dark Badge Check system
 * Tracks the last applied tier per player and applies the sneak boost on change
 */
class DarkBadgeCheck {
    /**
     * Follows the same change-driven pattern as BugBadgeCheck with its own map, and adds a night
     * vision effect at tier 4.
     */
    companion object {
        // Track player advancement counts
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false

        fun checkDarkBadge(player: class_1657) {
            // Get armor chestplate from body slot
            val body = player.method_31548().method_7372(2)
            val bodyItem = body.method_7909()
            val isDarkBadge = isDarkBadge(bodyItem)

            // Get current advancement count
            val currentCount = if (player is class_3222 && isDarkBadge) {
                getDarkBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 never matches a real count, so an untracked player always goes through apply or
            // removal. 0 is stored too, so a tierless player goes through removal once.
            val lastCount = playerTiers.getOrDefault(player.method_5667(), -1)

            // Check for changes, or for the effect having gone (milk or death)
            if (currentCount != lastCount || (currentCount > 0 && !player.method_6059(ModEffects.SNEAK_BOOST))) {

                if (debugMode) {
                    logger.info("[DarkBadge] Player ${player.method_5477().string} changing from tier $lastCount to tier $currentCount")
                }

                // Update state and apply effects
                if (currentCount > 0) {
                    playerTiers[player.method_5667()] = currentCount
                    if (currentCount < lastCount) removeSneakBoost(player)
                    applySneakBoost(player, currentCount)
                    
                    if (debugMode) {
                        // Built after applying the effect, so the logged sneaking attribute is
                        // read with the new tier in place.
                        logger.info("[DarkBadge] Player ${player.method_5477().string}: ${getDebugMessage(player, currentCount)}")
                    }
                } else {
                    playerTiers[player.method_5667()] = 0
                    removeSneakBoost(player)
                    
                    if (debugMode) {
                        logger.info("[DarkBadge] Player ${player.method_5477().string}: All sneaking effects removed")
                    }
                }
            }
        }

        private fun isDarkBadge(item: class_1792): Boolean {
            return DARK_BADGES.contains(item)
        }

        /**
         * Counts completed advancements in any order, giving 0 to 4. Missing ids are skipped and
         * only logged in debug mode.
         */
        private fun getDarkBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            for (advancementId in DARK_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[DarkBadge] Advancement not found: $advancementId")
                }
            }
            return count
        }

        private fun applySneakBoost(player: class_1657, tier: Int) {
            // Apply the sneak boost effect
            val effect = getSneakBoostEffect(tier)
            // getSneakBoostEffect returns null outside 1 to 4; the count here is always 1 to 4, so
            // it is only a guard.
            if (effect != null) {
                player.method_6092(effect)
            }

            // Additionally, apply night vision for tier 4
            if (tier == 4) {
                val nightVisionEffect = class_1293(class_1294.field_5925, -1, 0, false, false)
                player.method_6092(nightVisionEffect)
            }
        }

        /**
         * Runs at tier 0 and when the tier drops. It removes night vision whatever its source, not
         * just the one this class added.
         */
        private fun removeSneakBoost(player: class_1657) {
            // Remove the sneak boost effect
            if (player.method_6059(ModEffects.SNEAK_BOOST)) {
                player.method_6016(ModEffects.SNEAK_BOOST)
            }

            // Remove night vision
            if (player.method_6059(class_1294.field_5925)) {
                player.method_6016(class_1294.field_5925)
            }
        }

        // Dark Badge identifiers
        private val DARK_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "dark_badge_1"),
            class_2960.method_60655("elebadges", "dark_badge_2"),
            class_2960.method_60655("elebadges", "dark_badge_3"),
            class_2960.method_60655("elebadges", "dark_badge_4")
        )

        private val DARK_BADGES = arrayOf(
            ModItems.DARKBADGE_1,
            ModItems.DARKBADGE_2,
            ModItems.DARKBADGE_3,
            ModItems.DARKBADGE_4
        )

        private fun getSneakBoostEffect(tier: Int): class_1293? {
            // Third argument is tier - 1: tier 1 gives 0 and tier 4 gives 3.
            return when (tier) {
                1 -> class_1293(ModEffects.SNEAK_BOOST, -1, 0, false, false)
                2 -> class_1293(ModEffects.SNEAK_BOOST, -1, 1, false, false)
                3 -> class_1293(ModEffects.SNEAK_BOOST, -1, 2, false, false)
                4 -> class_1293(ModEffects.SNEAK_BOOST, -1, 3, false, false)
                else -> null
            }
        }

        /**
         * Only called in debug mode. It reads attribute class_5134.field_51584, which the message
         * labels as sneaking speed, and notes night vision at tier 4.
         */
        private fun getDebugMessage(player: class_1657, tier: Int): String {
            val sneakingSpeed = player.method_45325(class_5134.field_51584)
            
            return when (tier) {
                4 -> "[DarkBadge] PLAYER_SNEAKING_SPEED: $sneakingSpeed, Night Vision"
                else -> "[DarkBadge] PLAYER_SNEAKING_SPEED: $sneakingSpeed"
            }
        }

        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        fun getPlayerAdvancementCount(player: class_3222): Int {
            return getDarkBadgeAdvancementCount(player)
        }

        /**
         * Clearing the stored tier forces checkDarkBadge to reapply or remove both effects even if
         * the tier has not changed.
         */
        fun forceRefresh(player: class_1657) {
            playerTiers.remove(player.method_5667())
            checkDarkBadge(player)
        }
    }
}
