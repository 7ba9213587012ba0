package com.fenlador.elementalbadges.item

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import org.slf4j.LoggerFactory

/**
 * Handles the Dragon Badge effect when worn.
 * Checks the number of dragon badge advancements completed
 * and applies the corresponding tier of Luck effect.
 */
class DragonBadgeCheck {
    /**
     * All state sits in the companion, so one set of maps serves every player, keyed by UUID. The
     * maps are concurrent, so checks may come from more than one thread.
     */
    companion object {
        // Track the last known tier for each player
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger = LoggerFactory.getLogger("ElementalBadges")

        // Debug mode to enable/disable debug messages
        private var debugMode = false

        // Store the last message time for each player to prevent spam
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()

        // Message cooldown in milliseconds (1 minute)
        private const val MESSAGE_COOLDOWN = 60_000L

        // Status effect instances for each tier
        private val LUCK_TIER_1 get() = class_1293(class_1294.field_5926, -1, 0, false, false)
        private val LUCK_TIER_2 get() = class_1293(class_1294.field_5926, -1, 1, false, false)
        private val LUCK_TIER_3 get() = class_1293(class_1294.field_5926, -1, 2, false, false)
        private val LUCK_TIER_4 get() = class_1293(class_1294.field_5926, -1, 3, false, false)

        // List of all dragon badge variants
        private val DRAGON_BADGES = arrayOf(
            ModItems.DRAGONBADGE_1,
            ModItems.DRAGONBADGE_2,
            ModItems.DRAGONBADGE_3,
            ModItems.DRAGONBADGE_4
        )

        // Dragon badge advancement IDs for tracking progress
        private val DRAGON_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "dragon_badge_1"),
            class_2960.method_60655("elebadges", "dragon_badge_2"),
            class_2960.method_60655("elebadges", "dragon_badge_3"),
            class_2960.method_60655("elebadges", "dragon_badge_4")
        )

        // Debug messages for each tier
        private val DEBUG_MESSAGES = arrayOf(
            "[DragonBadge] Tier 1 applied: Luck I (1 advancement completed)",
            "[DragonBadge] Tier 2 applied: Luck II (2 advancements completed)",
            "[DragonBadge] Tier 3 applied: Luck III (3 advancements completed)",
            "[DragonBadge] Tier 4 applied: Luck IV (4 advancements completed)"
        )

        /**
         * Check if a player can receive a message based on the cooldown
         * @param playerId The UUID of the player
         * @return True if a message can be sent, false otherwise
         */
        private fun canSendMessage(playerId: UUID): Boolean {
            val currentTime = System.currentTimeMillis()
            // A player never logged reads as 0, so the first check always passes against the
            // current clock.
            val lastTime = lastMessageTime.getOrDefault(playerId, 0L)

            // The timestamp is only updated when a message is allowed, so suppressed attempts do
            // not extend the wait.
            if (currentTime - lastTime >= MESSAGE_COOLDOWN) {
                lastMessageTime[playerId] = currentTime
                return true
            }

            return false
        }

        /**
         * Checks if a player should receive the Luck effect.
         * @param player The player to check
         */
        fun checkDragonBadge(player: class_1657) {
            // Always get a fresh reference to the player's current equipment
            val chestSlot = player.method_31548().method_7372(2) // armor index 2 is the chest slot
            val item = chestSlot.method_7909()

            // Only check for advancements if it's a dragon badge to save performance
            val isWearingDragonBadge = isDragonBadge(item)
            // Only a server player can read advancements. Any other player, or a chest item that
            // isn't one of the four dragon badges, counts as tier 0.
            val advancementTier = if (player is class_3222 && isWearingDragonBadge) {
                getDragonBadgeAdvancementCount(player)
            } else {
                0
            }

            // A missing entry reads as -1, so a tier of 0 never matches it and always reaches the
            // removal branch. The first check for a player therefore clears any Luck already on
            // them.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Only process if the tier has changed, or the effect has gone (milk or death)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5926))) {
                return
            }

            // Only log when debug mode is enabled and tier has changed
            if (debugMode) {
                // Only log if we haven't logged recently for this player
                if (canSendMessage(player.method_5667())) {
                    // Tier changes inside the cooldown are still applied, just not logged.
                    logger.info("[DragonBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")

                    // Only log the badge details if wearing the badge
                    if (isWearingDragonBadge && advancementTier > 0) {
                        logger.info("[DragonBadge] Wearing dragon badge with $advancementTier advancements completed")
                    }
                }
            }

            // Handle the tier change
            if (advancementTier > 0) {
                playerTiers[player.method_5667()] = advancementTier
                if (advancementTier < lastTier) removeLuck(player)
                applyLuck(player, advancementTier)
            } else {
                playerTiers[player.method_5667()] = 0
                // This removes Luck from any source, not only Luck given by the badge.
                removeLuck(player)
            }
        }

        /**
         * Checks if the given item is a dragon badge
         */
        private fun isDragonBadge(item: class_1792): Boolean {
            return DRAGON_BADGES.contains(item)
        }

        /**
         * Gets the number of dragon badge advancements the player has completed.
         */
        private fun getDragonBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            // The tier is a count, not the highest badge number. Completing dragon_badge_1 and
            // dragon_badge_3 gives 2, Luck II, whichever badge variant is worn.
            var count = 0

            // Check each dragon badge advancement
            for (advancementId in DRAGON_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    if (player.method_14236().method_12882(advancement).method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    // A missing advancement adds nothing to the count, which lowers the highest
                    // tier anyone can reach.
                    logger.warn("[DragonBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        /**
         * Applies the Luck effect based on the tier.
         * @param player The player to apply the effect to
         * @param tier The tier of the effect to apply (1-4)
         */
        private fun applyLuck(player: class_1657, tier: Int) {
            // Get the appropriate effect instance based on tier
            val effectInstance = when (tier) {
                // The count comes from four advancements, so only 1..4 arrive here. Any other
                // value returns without applying an effect.
                1 -> LUCK_TIER_1
                2 -> LUCK_TIER_2
                3 -> LUCK_TIER_3
                4 -> LUCK_TIER_4
                else -> return
            }

            // Apply the effect directly
            player.method_6092(effectInstance)

            if (debugMode) {
                if (tier in 1..4) {
                    logger.info(DEBUG_MESSAGES[tier - 1])
                }
            }
        }

        /**
         * Removes the Luck effect from the player.
         * @param player The player to remove the effect from
         */
        private fun removeLuck(player: class_1657) {
            if (player.method_6059(class_1294.field_5926)) {
                player.method_6016(class_1294.field_5926)
                if (debugMode) {
                    logger.info("[DragonBadge] Luck removed")
                }
            }
        }

        /**
         * Enable or disable debug mode
         * @param enabled True to enable debug messages, false to disable
         */
        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        /**
         * Get the current advancement count for a player
         * @param player The player to check
         * @return The number of dragon badge advancements completed (0-4)
         */
        fun getPlayerAdvancementCount(player: class_3222): Int {
            return getDragonBadgeAdvancementCount(player)
        }

        /**
         * Force refresh a player's effects based on their current advancements
         * @param player The player to refresh
         */
        fun forceRefresh(player: class_1657) {
            // With no cached tier, the next check reads -1 and skips the early return, so the
            // effect is always applied or removed again.
            playerTiers.remove(player.method_5667()) // Clear cached tier
            checkDragonBadge(player) // Re-check with fresh data
        }
    }
}
