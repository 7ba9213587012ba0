/*
 * Gives a player the STEP_HEIGHT effect at a level set by how many of four elebadges rock
 * advancements they have done, only while a ROCK_BADGES item is in armor slot 2 and the player is
 * a class_3222. checkRockBadge is the single entry point: it compares the computed tier with the
 * per-UUID tier in the shared playerTiers map and changes the effect only when the tier changes or
 * the effect has gone. Debug logging of tier changes is throttled per player by canSendMessage
 * through lastMessageTime, while the apply and remove logs are not throttled.
 */
package com.fenlador.elementalbadges.item

import com.fenlador.elementalbadges.effect.ModEffects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_1293
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5134
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class RockBadgeCheck {
    companion object {
        /**
         * A missing entry reads as -1, which no computed tier of 0 to 4 equals, so a player's
         * first check always applies or removes the effect.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false
        /**
         * Holds the time in milliseconds of the last throttled debug message for each player UUID.
         * Only canSendMessage writes entries, and none are removed.
         */
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L  // Only show messages once per minute

        /**
         * Checks and records in one step: when it returns true it stores the current time, so the
         * call itself starts the next cooldown. With no entry the last time is 0, so the first
         * call passes. After a pass at time T, a call at T + 30000 returns false and one at T +
         * 60000 returns true.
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
         * Puts the attribute value labelled as step height into a debug line.
         */
        private fun getDebugMessage(player: class_1657, tier: Int): String {
            val stepHeight = player.method_45325(class_5134.field_47761)
            return "[RockBadge] GENERIC_STEP_HEIGHT: $stepHeight"
        }

        private val ROCK_BADGES = arrayOf(
            ModItems.ROCKBADGE_1,
            ModItems.ROCKBADGE_2,
            ModItems.ROCKBADGE_3,
            ModItems.ROCKBADGE_4
        )

        private val ROCK_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "rock_badge_1"),
            class_2960.method_60655("elebadges", "rock_badge_2"),
            class_2960.method_60655("elebadges", "rock_badge_3"),
            class_2960.method_60655("elebadges", "rock_badge_4")
        )

        /**
         * The level passed is tier - 1, so tiers 1 to 4 give 0 to 3.
         */
        private fun getStepHeightEffect(tier: Int): class_1293 {
            return class_1293(ModEffects.STEP_HEIGHT, -1, tier - 1, false, false)
        }

        fun checkRockBadge(player: class_1657) {
            // Check if player is wearing a badge in the chestplate slot
            val chestArmor = player.method_31548().method_7372(2)
            val isWearingRockBadge = isRockBadge(chestArmor.method_7909())

            // Only get advancement count if wearing a badge
            val advancementTier = if (player is class_3222 && isWearingRockBadge) {
                getRockBadgeAdvancementCount(player)
            } else {
                0
            }
            
            val uuid = player.method_5667()
            val lastTier = playerTiers.getOrDefault(uuid, -1)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(ModEffects.STEP_HEIGHT))) {
                return  // No change in tier status, and the effect has not gone (milk or death)
            }

            if (debugMode) {
                val playerId = player.method_5667()
                // Only these change messages are throttled. A second change within a minute is
                // still handled below but is not logged here.
                if (canSendMessage(playerId)) {
                    logger.info("[RockBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                    if (isWearingRockBadge && advancementTier > 0) {
                        logger.info("[RockBadge] Wearing rock badge with $advancementTier advancements completed")
                    }
                }
            }

            // Tier 0 is stored too, so a player with no badge reaches the removal branch once.
            // removeStepHeight only acts when the effect is present.
            if (advancementTier > 0) {
                playerTiers[uuid] = advancementTier
                // On a drop, say from 4 to 2, the old effect is removed first and then the level-1
                // effect is added. A rise adds the new level without removing the old one.
                if (advancementTier < lastTier) removeStepHeight(player)
                applyStepHeight(player, advancementTier)
            } else {
                playerTiers[uuid] = 0
                removeStepHeight(player)
            }
        }

        private fun isRockBadge(item: class_1792): Boolean {
            return item in ROCK_BADGES
        }

        /**
         * Counts each of the four ids that the manager finds and whose progress method_740 reports
         * true, giving 0 to 4. Ids that are not found add nothing.
         */
        private fun getRockBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            for (advancementId in ROCK_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[RockBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        /**
         * Indexed by tier - 1, so entries 0 to 3 match tiers 1 to 4. applyStepHeight is only
         * reached with a tier from 1 to 4, so the index stays in range.
         */
        private val DEBUG_MESSAGES = arrayOf(
            "[RockBadge] Tier 1 applied: Step Height I (1 advancement completed)",
            "[RockBadge] Tier 2 applied: Step Height II (2 advancements completed)",
            "[RockBadge] Tier 3 applied: Step Height III (3 advancements completed)",
            "[RockBadge] Tier 4 applied: Step Height IV (4 advancements completed)"
        )

        private fun applyStepHeight(player: class_1657, tier: Int) {
            val effect = getStepHeightEffect(tier)
            player.method_6092(effect)

            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        /**
         * Checks for the effect first, so calling this for a player without the effect does
         * nothing and logs nothing.
         */
        private fun removeStepHeight(player: class_1657) {
            if (player.method_6059(ModEffects.STEP_HEIGHT)) {
                player.method_6016(ModEffects.STEP_HEIGHT)
                
                if (debugMode) {
                    logger.info("[RockBadge] Step Height removed")
                }
            }
        }
    }
}
