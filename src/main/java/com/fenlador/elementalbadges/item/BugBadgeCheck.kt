package com.fenlador.elementalbadges.item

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

/**
 * Bug Badge Check system
 * Tracks the last applied tier per player and applies the infested effect on change
 */
class BugBadgeCheck {
    /**
     * State is shared across all players and keyed by UUID. checkBugBadge can run on every call,
     * but it only applies or removes the effect when the tier differs from the stored one, or
     * applies it again when it has gone.
     */
    companion object {
        // Track player advancement counts
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false

        fun checkBugBadge(player: class_1657) {
            // Get armor chestplate from body slot
            val body = player.method_31548().method_7372(2)
            val bodyItem = body.method_7909()
            val isBugBadge = isBugBadge(bodyItem)

            // Get current advancement count
            val currentCount = if (player is class_3222 && isBugBadge) {
                getBugBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 is never a real count (0 to 4), so a player with no entry always takes one of the
            // branches below. 0 is stored too, so a tierless player goes through removal once, and
            // removeInfested only acts when the effect is present.
            val lastCount = playerTiers.getOrDefault(player.method_5667(), -1)

            // Check for changes, or for the effect having gone (milk or death)
            if (currentCount != lastCount || (currentCount > 0 && !player.method_6059(class_1294.field_50121))) {

                if (debugMode) {
                    logger.info("[BugBadge] Player ${player.method_5477().string} changing from tier $lastCount to tier $currentCount")
                }

                // Update state and apply effects
                if (currentCount > 0) {
                    playerTiers[player.method_5667()] = currentCount
                    if (currentCount < lastCount) removeInfested(player)
                    applyInfested(player, currentCount)
                } else {
                    playerTiers[player.method_5667()] = 0
                    removeInfested(player)
                }
            }
        }

        private fun isBugBadge(item: class_1792): Boolean {
            return BUG_BADGES.contains(item)
        }

        private fun getBugBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            // Counts completed advancements, not the highest tier reached. Missing ids are skipped
            // and only logged in debug mode.
            for (advancementId in BUG_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[BugBadge] Advancement not found: $advancementId")
                }
            }
            return count
        }

        private fun applyInfested(player: class_1657, tier: Int) {
            val effect = getInfestedEffect(tier)
            player.method_6092(effect)
            
            if (debugMode) {
                logger.info("[BugBadge] Applied infested effect tier $tier")
            }
        }

        private fun removeInfested(player: class_1657) {
            if (player.method_6059(class_1294.field_50121)) {
                player.method_6016(class_1294.field_50121)
                
                if (debugMode) {
                    logger.info("[BugBadge] Removed infested effect")
                }
            }
        }

        // Bug Badge identifiers
        private val BUG_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "bug_badge_1"),
            class_2960.method_60655("elebadges", "bug_badge_2"),
            class_2960.method_60655("elebadges", "bug_badge_3"),
            class_2960.method_60655("elebadges", "bug_badge_4")
        )

        private val BUG_BADGES = arrayOf(
            ModItems.BUGBADGE_1,
            ModItems.BUGBADGE_2,
            ModItems.BUGBADGE_3,
            ModItems.BUGBADGE_4
        )

        private fun getInfestedEffect(tier: Int): class_1293 {
            // Third argument is tier - 1, so tiers 1 to 4 map to 0 to 3.
            return class_1293(
                class_1294.field_50121,
                -1,
                tier - 1,
                false,
                false
            )
        }

        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        fun getPlayerAdvancementCount(player: class_3222): Int {
            return getBugBadgeAdvancementCount(player)
        }

        /**
         * Dropping the stored tier makes lastCount -1, so the next check applies or removes
         * effects even when the tier is unchanged.
         */
        fun forceRefresh(player: class_1657) {
            playerTiers.remove(player.method_5667())
            checkBugBadge(player)
        }
    }
}
