/*
 * Applies a Haste level matching how many of four ground advancements a player has completed while
 * a ground badge sits in slot 2. checkGroundBadge computes that tier, which is 0 when the player
 * is not a class_3222 or wears no badge. It checks the tier against playerTiers and calls
 * applyHaste or removeHaste only when the tier moved or Haste has gone. The amplifier is tier - 1
 * and the duration is -1.
 */
package com.fenlador.elementalbadges.item

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5134
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GroundBadgeCheck {
    companion object {
        /**
         * Stored tier per UUID; 0 marks a player whose Haste was already cleared.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // Milliseconds before the same player's debug message is logged again

        // Valid ground badges to check for
        private val GROUND_BADGES = arrayOf(
            ModItems.GROUNDBADGE_1,
            ModItems.GROUNDBADGE_2,
            ModItems.GROUNDBADGE_3,
            ModItems.GROUNDBADGE_4
        )

        // Advancement IDs for checking progress
        private val GROUND_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "ground_badge_1"),
            class_2960.method_60655("elebadges", "ground_badge_2"),
            class_2960.method_60655("elebadges", "ground_badge_3"),
            class_2960.method_60655("elebadges", "ground_badge_4")
        )

        // Debug messages for each tier
        private val DEBUG_MESSAGES = arrayOf(
            "[GroundBadge] Tier 1 applied: Haste I (1 advancement completed)",
            "[GroundBadge] Tier 2 applied: Haste II (2 advancements completed)",
            "[GroundBadge] Tier 3 applied: Haste III (3 advancements completed)",
            "[GroundBadge] Tier 4 applied: Haste IV (4 advancements completed)"
        )

        /**
         * Returns true and stamps the current time once 60,000 ms have passed since the last
         * stamp. The initial default of 0 lets each player's first call pass.
         */
        private fun canSendMessage(playerId: UUID): Boolean {
            val currentTime = System.currentTimeMillis()
            val lastTime = lastMessageTime.getOrDefault(playerId, 0L)

            return if (currentTime - lastTime >= MESSAGE_COOLDOWN) {
                lastMessageTime[playerId] = currentTime
                true
            } else {
                false
            }
        }

        /**
         * Formats one attribute value read through method_45325; the tier argument does not change
         * the text.
         */
        private fun getDebugMessage(player: class_1657, tier: Int): String {
            val attackSpeed = player.method_45325(class_5134.field_23723)
            return "[GroundBadge] GENERIC_ATTACK_SPEED: $attackSpeed"
        }

        private fun getHasteEffect(tier: Int): class_1293 {
            // Tier 2 gives amplifier 1, which DEBUG_MESSAGES shows as Haste II.
            return class_1293(class_1294.field_5917, -1, tier - 1, false, false)
        }

        fun checkGroundBadge(player: class_1657) {
            val chestSlot = player.method_31548().method_7372(2)
            val chestItem = chestSlot.method_7909()

            val isWearingGroundBadge = isGroundBadge(chestItem)

            // Advancements are counted only when both conditions hold; otherwise the tier is 0.
            val advancementTier = if (player is class_3222 && isWearingGroundBadge) {
                getGroundBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 never equals a count of 0 to 4, so the first call always acts. Because 0 is stored
            // too, a tier-0 player takes the removal path once, not on every call.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Only update if tier has changed, or the effect has gone (milk or death)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5917))) {
                // With the stored tier equal to the count, a tier-0 player always stops here. A
                // positive tier stops only while method_6059 still finds Haste.
                return
            }

            // Debug logging with spam protection
            if (debugMode) {
                val uuid = player.method_5667()
                if (canSendMessage(uuid)) {
                    logger.info("[GroundBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                    if (isWearingGroundBadge && advancementTier > 0) {
                        logger.info("[GroundBadge] Wearing ground badge with $advancementTier advancements completed")
                    }
                }
            }

            if (advancementTier > 0) {
                val uuid = player.method_5667()
                playerTiers[uuid] = advancementTier
                // Removing Haste before a drop means a move from 4 to 2 ends with only amplifier 1
                // present. Rises skip the removal and add the higher level directly.
                if (advancementTier < lastTier) removeHaste(player)
                applyHaste(player, advancementTier)
            } else {
                playerTiers[player.method_5667()] = 0
                removeHaste(player)
            }
        }

        private fun isGroundBadge(item: class_1792): Boolean {
            return item in GROUND_BADGES
        }

        /**
         * The tier equals the number of completed ids in GROUND_BADGE_ADVANCEMENTS, regardless of
         * which ones are done.
         */
        private fun getGroundBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            for (advancementId in GROUND_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[GroundBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        /**
         * tier is 1 to 4 here, so tier - 1 is a valid index into DEBUG_MESSAGES.
         */
        private fun applyHaste(player: class_1657, tier: Int) {
            val statusEffect = getHasteEffect(tier)
            player.method_6092(statusEffect)

            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        /**
         * Does nothing when Haste is absent, so it is harmless on a first call that reaches tier
         * 0.
         */
        private fun removeHaste(player: class_1657) {
            if (player.method_6059(class_1294.field_5917)) {
                player.method_6016(class_1294.field_5917)

                if (debugMode) {
                    logger.info("[GroundBadge] Haste removed")
                }
            }
        }

    }


}
