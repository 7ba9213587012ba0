package com.fenlador.elementalbadges.item

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_167
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_2989
import net.minecraft.class_3222
import net.minecraft.class_8779
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FairyBadgeCheck {
    companion object {
        // Thread-safe map to store player tiers
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        /**
         * Both badge classes use the logger name "ElementalBadges", so the "[FairyBadge]" tag is
         * what marks these lines.
         */
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        /**
         * Every log call in this class is gated on this flag, and only setDebugMode changes it.
         */
        private var debugMode = false

        // Track last message time per player to prevent spam
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute in milliseconds


        // Regeneration effects for each tier - hidden from HUD
        private val REGEN_TIER_1 get() = class_1293(
            class_1294.field_5924, // Regeneration
            -1, // Infinite duration
            0, // Amplifier 0 for Regeneration I
            false, // Not ambient
            false  // Hide particles
        )

        private val REGEN_TIER_2 get() = class_1293(
            class_1294.field_5924, // Regeneration
            -1, // Infinite duration
            1, // Amplifier 1 for Regeneration II
            false, // Not ambient
            false  // Hide particles
        )

        private val REGEN_TIER_3 get() = class_1293(
            class_1294.field_5924, // Regeneration
            -1, // Infinite duration
            2, // Amplifier 2 for Regeneration III
            false, // Not ambient
            false  // Hide particles
        )

        // List of all fairy badges
        private val FAIRY_BADGES: Array<class_1792> = arrayOf(
            ModItems.FAIRYBADGE_1,
            ModItems.FAIRYBADGE_2,
            ModItems.FAIRYBADGE_3
        )

        // List of advancement IDs for each tier
        private val FAIRY_BADGE_ADVANCEMENTS: Array<class_2960> = arrayOf(
            class_2960.method_60655("elebadges", "fairy_badge_1"),
            class_2960.method_60655("elebadges", "fairy_badge_2"),
            class_2960.method_60655("elebadges", "fairy_badge_3")
        )

        // Debug messages for each tier
        private val DEBUG_MESSAGES: Array<String> = arrayOf(
            "[FairyBadge] Tier 1 applied: Regeneration I",
            "[FairyBadge] Tier 2 applied: Regeneration II",
            "[FairyBadge] Tier 3 applied: Regeneration III"
        )

        /**
         * Check if enough time has passed to send a message for this player
         */
        private fun canSendMessage(playerId: UUID): Boolean {
            val currentTime = System.currentTimeMillis()
            // A player with no entry gets 0, so their first call passes and records the time.
            // After that a call passes only 60000 ms after the last pass: passed at 1000, next
            // allowed at 61000.
            val lastTime = lastMessageTime.getOrDefault(playerId, 0L)

            return if (currentTime - lastTime >= MESSAGE_COOLDOWN) {
                lastMessageTime[playerId] = currentTime
                true
            } else {
                false
            }
        }

        /**
         * Check if player is wearing a fairy badge and update their regeneration status
         */
        fun checkFairyBadge(player: class_1657) {
            // Get the chest slot (armor slot index 2)
            val chestSlot = player.method_31548().method_7372(2)
            val item = chestSlot.method_7909()

            // Check if wearing any fairy badge
            val isWearingFairyBadge = isFairyBadge(item)

            // Get advancement count for server players
            val advancementTier = if (player is class_3222 && isWearingFairyBadge) {
                // The tier is the count of completed fairy advancements, not which badge is worn.
                // Any of the three badges with advancements 1 and 3 done gives tier 2.
                getFairyBadgeAdvancementCount(player)
            } else {
                // A player that is not a class_3222, or has no fairy badge in that slot, gets tier
                // 0, which leads to removal below.
                0
            }

            // Get last tier
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Early return if tier hasn't changed and the effect is still there
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5924))) {
                // An unchanged tier is applied again when the effect has gone, as after milk or
                // death. forceRefresh clears the entry so the same tier is applied again.
                return
            }

            // Debug message for tier changes (with cooldown)
            if (debugMode && canSendMessage(player.method_5667())) {
                logger.info("[FairyBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
            }

            if (advancementTier > 0) {
                // Player is wearing a fairy badge with advancements
                playerTiers[player.method_5667()] = advancementTier // Store as int (1, 2, or 3)
                if (advancementTier < lastTier) removeRegeneration(player)
                applyRegeneration(player, advancementTier)
            } else {
                // Player is not wearing a fairy badge or has no advancements
                playerTiers[player.method_5667()] = 0
                removeRegeneration(player)
            }
        }

        /**
         * Check if the given item is any type of fairy badge
         */
        private fun isFairyBadge(item: class_1792): Boolean {
            return FAIRY_BADGES.contains(item)
        }

        /**
         * Get the number of fairy badge advancements the player has completed
         * Returns 0-3 based on how many advancements are done
         */
        private fun getFairyBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager: class_2989 = player.field_13995.method_3851()
            var count = 0

            for (advancementId in FAIRY_BADGE_ADVANCEMENTS) {
                // An advancement that is not found counts as not completed, which lowers the tier.
                // The warning is logged only in debug mode.
                val advancement: class_8779? = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress: class_167 = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[FairyBadge] Advancement not found: $advancementId")
                }
            }

            // The count is at most FAIRY_BADGE_ADVANCEMENTS.size, which is 3, so it stays within
            // the tiers applyRegeneration handles.
            return count
        }

        /**
         * Apply appropriate regeneration effect based on tier
         */
        private fun applyRegeneration(player: class_1657, tier: Int) {
            // Pick the status effect for the tier
            val statusEffect = when (tier) {
                1 -> REGEN_TIER_1
                2 -> REGEN_TIER_2
                3 -> REGEN_TIER_3
                else -> return  // Invalid tier, don't apply anything
            }

            // Apply status effect
            player.method_6092(statusEffect)

            // Debug message for application of regeneration
            if (debugMode) {
                // tier is 1 to 3 here, so tier - 1 indexes entries 0 to 2.
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        /**
         * Remove regeneration effects from the player if they have it
         */
        private fun removeRegeneration(player: class_1657) {
            // Both calls are given only class_1294.field_5924, not one of the REGEN_TIER
            // instances.
            if (player.method_6059(class_1294.field_5924)) {
                player.method_6016(class_1294.field_5924)
                if (debugMode) {
                    logger.info("[FairyBadge] Regeneration removed")
                }
            }
        }

        /**
         * Set debug mode to enable/disable debug messages
         */
        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        /**
         * Get the number of fairy badge advancements the player has completed (for external use)
         */
        fun getPlayerAdvancementCount(player: class_3222): Int {
            // This counts advancements whether or not a badge is worn, and it does not touch the
            // stored tier.
            return getFairyBadgeAdvancementCount(player)
        }

        /**
         * Force a re-check of player's fairy badge status
         */
        fun forceRefresh(player: class_1657) {
            // Clear stored tier to force re-evaluation
            playerTiers.remove(player.method_5667())
            // Check fairy badge status
            checkFairyBadge(player)
        }
    }
}
