/*
 * Grants a per-player effect tier based on a worn ghost badge and completed advancements.
 * checkGhostBadge reads the stack at index 2 of method_7372. Only for a class_3222 wearing one of
 * the four badges does it count how many of four advancements are done, and that count is the
 * tier. It compares the tier with the last one kept in playerTiers and returns early unless the
 * tier changed or the effect is missing. Otherwise it stores the new tier and calls applyGhostly
 * or removeGhostly; tier 4 also adds invisibility.
 */
package com.fenlador.elementalbadges.item

import com.fenlador.elementalbadges.effect.ModEffects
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

class GhostBadgeCheck {
    companion object {
        /**
         * Last tier acted on for each player UUID: 1 to 4 after applying and 0 after removing. A
         * missing entry is read as -1 by checkGhostBadge.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute cooldown for spam protection

        // Valid ghost badges to check for
        private val GHOST_BADGES = arrayOf(
            ModItems.GHOSTBADGE_1,
            ModItems.GHOSTBADGE_2,
            ModItems.GHOSTBADGE_3,
            ModItems.GHOSTBADGE_4
        )

        // Advancement IDs for checking progress
        private val GHOST_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "ghost_badge_1"),
            class_2960.method_60655("elebadges", "ghost_badge_2"),
            class_2960.method_60655("elebadges", "ghost_badge_3"),
            class_2960.method_60655("elebadges", "ghost_badge_4")
        )

        // Debug messages for each tier
        private val DEBUG_MESSAGES = arrayOf(
            "[GhostBadge] Tier 1 applied: Ghostly I (1 advancement completed)",
            "[GhostBadge] Tier 2 applied: Ghostly II (2 advancements completed)",
            "[GhostBadge] Tier 3 applied: Ghostly III (3 advancements completed)",
            "[GhostBadge] Tier 4 applied: Ghostly IV + Invisibility (4 advancements completed)"
        )

        /**
         * Returns true when at least MESSAGE_COOLDOWN ms have passed since this player's last true
         * result, and records the new time. A first call compares with 0, so it passes. After a
         * pass at 1,000,000 ms, a call at 1,030,000 fails and keeps the old time, so a call at
         * 1,060,000 passes.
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

        private fun getDebugMessage(player: class_1657, tier: Int): String {

            val knockbackResistance = player.method_45325(class_5134.field_23718)
            val explosionResistance = player.method_45325(class_5134.field_51580)
            val movementEfficiency = player.method_45325(class_5134.field_51582)
            return "[GhostBadge] KNOCKBACK_RESISTANCE: $knockbackResistance, EXPLOSION_RESISTANCE: $explosionResistance, MOVEMENT_EFFICIENCY: $movementEfficiency${if (tier == 4) ", Invisibility" else ""}"

        }

        private fun getGhostlyEffect(tier: Int): class_1293 {
            return class_1293(ModEffects.GHOSTLY, -1, tier - 1, false, false)
        }

        fun checkGhostBadge(player: class_1657) {
            val chestSlot = player.method_31548().method_7372(2)
            val chestItem = chestSlot.method_7909()

            val isWearingGhostBadge = isGhostBadge(chestItem)

            // Any other player, or any item not in GHOST_BADGES, yields tier 0 and so reaches the
            // removal path.
            val advancementTier = if (player is class_3222 && isWearingGhostBadge) {
                getGhostBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 never equals a count of 0 to 4, so a player's first call always applies or clears
            // effects. Tier 0 is stored too, so a tier-0 player takes the removal path once.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Only update if tier has changed, or the effect has gone (milk or death)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(ModEffects.GHOSTLY))) {
                // For example, lastTier 2 and count 2 with Ghostly still present return here. If
                // Ghostly was removed, the same tier falls through and is added again with no
                // removal first.
                return
            }

            // Debug logging with spam protection
            if (debugMode) {
                val uuid = player.method_5667()
                if (canSendMessage(uuid)) {
                    logger.info("[GhostBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                    if (isWearingGhostBadge && advancementTier > 0) {
                        logger.info("[GhostBadge] Wearing ghost badge with $advancementTier advancements completed")
                    }
                }
            }

            if (advancementTier > 0) {
                val uuid = player.method_5667()
                playerTiers[uuid] = advancementTier
                // When the tier drops, old effects are cleared before the lower one is added:
                // going from 4 to 3 removes Ghostly and invisibility, then adds only Ghostly at
                // amplifier 2. On a rise, or on the first call with lastTier -1, nothing is
                // removed.
                if (advancementTier < lastTier) removeGhostly(player)
                applyGhostly(player, advancementTier)
            } else {
                playerTiers[player.method_5667()] = 0
                removeGhostly(player)
            }
        }

        private fun isGhostBadge(item: class_1792): Boolean {
            return item in GHOST_BADGES
        }

        /**
         * The result is 0 to 4 and depends on how many advancements are done, not which ones:
         * finishing ghost_badge_1 and ghost_badge_3 gives tier 2. An id that method_12896 does not
         * resolve is skipped.
         */
        private fun getGhostBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            for (advancementId in GHOST_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[GhostBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        private fun applyGhostly(player: class_1657, tier: Int) {
            val statusEffect = getGhostlyEffect(tier)
            player.method_6092(statusEffect)

            // Invisibility is added only at tier 4, at amplifier 0 with duration -1, which is why
            // removeGhostly clears it as well.
            if (tier==4) {
                val invisibilityEffect = class_1293(class_1294.field_5905, -1, 0, false, false)
                player.method_6092(invisibilityEffect)

            }

            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        /**
         * Each effect is removed only if method_6059 reports it present, so a player with neither
         * effect is left unchanged.
         */
        private fun removeGhostly(player: class_1657) {
            if (player.method_6059(ModEffects.GHOSTLY)) {
                player.method_6016(ModEffects.GHOSTLY)
            }
            if (player.method_6059(class_1294.field_5905)) {
                player.method_6016(class_1294.field_5905)
                }
            if (debugMode) {
                logger.info("[GhostBadge] All ghostly and invisibility effects removed")
            }
        }
    }
}
