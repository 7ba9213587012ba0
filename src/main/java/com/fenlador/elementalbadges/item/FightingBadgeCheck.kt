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

/**
 * Class to handle fighting badge advancement checks and modify player stats accordingly.
 */
class FightingBadgeCheck {
    companion object {
        // Thread-safe map to store player tiers
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        /**
         * Both badge classes use the logger name "ElementalBadges", so the "[FightingBadge]" tag
         * is what marks these lines.
         */
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        /**
         * Every log call in this class is gated on this flag. This class has no setter for it, so
         * it keeps its initial false.
         */
        private var debugMode = false

        // Track last message time per player to prevent spam
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute in milliseconds

        // Strength effects for each tier - hidden from HUD
        private val STRENGTH_TIER_1 get() = class_1293(
            class_1294.field_5910, // Strength
            -1, // Infinite duration
            0, // Amplifier 0 for Strength I
            false, // Not ambient
            false  // Hide particles
        )

        private val STRENGTH_TIER_2 get() = class_1293(
            class_1294.field_5910, // Strength
            -1, // Infinite duration
            1, // Amplifier 1 for Strength II
            false, // Not ambient
            false  // Hide particles
        )

        private val STRENGTH_TIER_3 get() = class_1293(
            class_1294.field_5910, // Strength
            -1, // Infinite duration
            2, // Amplifier 2 for Strength III
            false, // Not ambient
            false  // Hide particles
        )

        private val STRENGTH_TIER_4 get() = class_1293(
            class_1294.field_5910, // Strength
            -1, // Infinite duration
            3, // Amplifier 3 for Strength IV
            false, // Not ambient
            false  // Hide particles
        )

        // List of all fighting badges
        private val FIGHTING_BADGES: Array<class_1792> = arrayOf(
            ModItems.FIGHTINGBADGE_1,
            ModItems.FIGHTINGBADGE_2,
            ModItems.FIGHTINGBADGE_3,
            ModItems.FIGHTINGBADGE_4
        )

        // List of advancement IDs for each tier
        private val FIGHTING_BADGE_ADVANCEMENTS: Array<class_2960> = arrayOf(
            class_2960.method_60655("elebadges", "fighting_badge_1"),
            class_2960.method_60655("elebadges", "fighting_badge_2"),
            class_2960.method_60655("elebadges", "fighting_badge_3"),
            class_2960.method_60655("elebadges", "fighting_badge_4")
        )

        // Debug messages for each tier
        private val DEBUG_MESSAGES: Array<String> = arrayOf(
            "[FightingBadge] Tier 1 applied: Strength I (1 advancement completed)",
            "[FightingBadge] Tier 2 applied: Strength II (2 advancements completed)",
            "[FightingBadge] Tier 3 applied: Strength III (3 advancements completed)",
            "[FightingBadge] Tier 4 applied: Strength IV (4 advancements completed)"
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
         * Check if player is wearing a fighting badge and update their strength effects
         */
        fun checkFightingBadge(player: class_1657) {
            // Get the chest slot (armor slot index 2)
            val chestSlot = player.method_31548().method_7372(2)
            val item = chestSlot.method_7909()

            // Check if wearing any fighting badge
            val isWearingFightingBadge = isFightingBadge(item)

            // Get advancement count for server players
            val advancementTier = if (player is class_3222 && isWearingFightingBadge) {
                // The tier is the count of completed fighting advancements, not which badge is
                // worn. Any of the four badges with advancements 2, 3 and 4 done gives tier 3.
                getFightingBadgeAdvancementCount(player)
            } else {
                // A player that is not a class_3222, or has no fighting badge in that slot, gets
                // tier 0, which leads to removal below.
                0
            }

            // Get last tier
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Early return if tier hasn't changed and the effect is still there
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5910))) {
                // An unchanged tier is applied again only when the effect has gone, as after milk or
                // death. This class has no refresh that clears the entry.
                return
            }

            // Debug message for tier changes (with cooldown)
            if (debugMode && canSendMessage(player.method_5667())) {
                logger.info("[FightingBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                // Once advancementTier is above 0, a badge is always worn, so this repeats the
                // tier as an advancement count.
                if (isWearingFightingBadge && advancementTier > 0) {
                    logger.info("[FightingBadge] Wearing fighting badge with $advancementTier advancements completed")
                }
            }

            if (advancementTier > 0) {
                // Player is wearing a fighting badge with advancements
                playerTiers[player.method_5667()] = advancementTier // Store as int (1, 2, 3, or 4)
                if (advancementTier < lastTier) removeStrength(player)
                applyStrength(player, advancementTier)
            } else {
                // Player is not wearing a fighting badge or has no advancements
                playerTiers[player.method_5667()] = 0
                removeStrength(player)
            }
        }

        /**
         * Check if the given item is any type of fighting badge
         */
        private fun isFightingBadge(item: class_1792): Boolean {
            return FIGHTING_BADGES.contains(item)
        }

        /**
         * Get the number of fighting badge advancements the player has completed
         */
        private fun getFightingBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager: class_2989 = player.field_13995.method_3851()
            var count = 0

            for (advancementId in FIGHTING_BADGE_ADVANCEMENTS) {
                // An advancement that is not found counts as not completed, which lowers the tier.
                // The warning is logged only in debug mode.
                val advancement: class_8779? = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress: class_167 = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[FightingBadge] Advancement not found: $advancementId")
                }
            }

            // The count is at most FIGHTING_BADGE_ADVANCEMENTS.size, which is 4, so it stays
            // within the tiers applyStrength handles.
            return count
        }

        /**
         * Apply appropriate strength effect based on tier
         */
        private fun applyStrength(player: class_1657, tier: Int) {
            // Pick the status effect for the tier
            val statusEffect: class_1293 = when (tier) {
                1 -> STRENGTH_TIER_1
                2 -> STRENGTH_TIER_2
                3 -> STRENGTH_TIER_3
                4 -> STRENGTH_TIER_4
                else -> return  // Invalid tier, don't apply anything
            }

            // Apply status effect
            player.method_6092(statusEffect)

            // Debug message for application of strength
            if (debugMode) {
                // tier is 1 to 4 here, so tier - 1 indexes entries 0 to 3.
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        /**
         * Remove strength effects from the player if they have it
         */
        private fun removeStrength(player: class_1657) {
            // Both calls are given only class_1294.field_5910, not one of the STRENGTH_TIER
            // instances.
            if (player.method_6059(class_1294.field_5910)) {
                player.method_6016(class_1294.field_5910)
                if (debugMode) {
                    logger.info("[FightingBadge] Strength removed")
                }
            }
        }
    }
}
