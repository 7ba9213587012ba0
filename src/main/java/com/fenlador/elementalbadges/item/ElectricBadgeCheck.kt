/*
 * Grants a Speed effect whose strength tracks how many electric badge advancements a player has
 * finished, but only while an electric badge sits in armor slot 2. checkElectricBadge reads that
 * slot, counts the finished advancements for a server player, and compares the count with the tier
 * cached per player UUID in playerTiers, then applies, lowers or removes Speed. Both per-player
 * maps live in the companion object and are shared by every caller. forceRefresh drops the cached
 * tier before re-running the check, and debug logging is throttled per player to one message a
 * minute.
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
import org.slf4j.LoggerFactory

class ElectricBadgeCheck {
    companion object {
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60_000L

        private val SPEED_TIER_1 get() = class_1293(class_1294.field_5904, -1, 0, false, false)
        private val SPEED_TIER_2 get() = class_1293(class_1294.field_5904, -1, 1, false, false)
        private val SPEED_TIER_3 get() = class_1293(class_1294.field_5904, -1, 2, false, false)
        private val SPEED_TIER_4 get() = class_1293(class_1294.field_5904, -1, 3, false, false)
        private val SPEED_TIER_5 get() = class_1293(class_1294.field_5904, -1, 4, false, false)

        private val ELECTRIC_BADGES = arrayOf(
            ModItems.ELECTRICBADGE_1,
            ModItems.ELECTRICBADGE_2,
            ModItems.ELECTRICBADGE_3,
            ModItems.ELECTRICBADGE_4,
            ModItems.ELECTRICBADGE_5
        )

        /**
         * The tier is a count of finished entries, not a position, so finishing only
         * electric_badge_3 still gives tier 1.
         */
        private val ELECTRIC_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "electric_badge_1"),
            class_2960.method_60655("elebadges", "electric_badge_2"),
            class_2960.method_60655("elebadges", "electric_badge_3"),
            class_2960.method_60655("elebadges", "electric_badge_4"),
            class_2960.method_60655("elebadges", "electric_badge_5")
        )

        private val DEBUG_MESSAGES = arrayOf(
            "[ElectricBadge] Tier 1 applied: Speed I",
            "[ElectricBadge] Tier 2 applied: Speed II",
            "[ElectricBadge] Tier 3 applied: Speed III",
            "[ElectricBadge] Tier 4 applied: Speed IV",
            "[ElectricBadge] Tier 5 applied: Speed V"
        )

        /**
         * Checking also records the time, so the caller that gets true starts a new cooldown. With
         * no entry, lastTime is 0 and the first call passes. Example: a send at 10_000 ms and a
         * check at 50_000 ms gives 40_000 < 60_000, so false.
         */
        private fun canSendMessage(playerId: UUID): Boolean {
            val currentTime = System.currentTimeMillis()
            val lastTime = lastMessageTime.getOrDefault(playerId, 0L)

            if (currentTime - lastTime >= MESSAGE_COOLDOWN) {
                lastMessageTime[playerId] = currentTime
                return true
            }
            return false
        }

        fun checkElectricBadge(player: class_1657) {
            // Always get a fresh reference to the player's current equipment
            val chestSlot = player.method_31548().method_7372(2) // armor index 2 is the chest slot
            val item = chestSlot.method_7909()

            // Only check for advancements if it's an electric badge to save performance
            val isWearingElectricBadge = isElectricBadge(item)
            // The tier is 0 unless the player is a class_3222 wearing a listed badge, which skips
            // the advancement lookup otherwise.
            val advancementTier = if (player is class_3222 && isWearingElectricBadge) {
                getElectricBadgeAdvancementCount(player)
            } else {
                0
            }

            // The -1 default never equals 0, so a player's first check without a badge reaches
            // removeSpeed. Tier 0 is stored then, so Speed from another source stays.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Only process if the tier has changed, or the effect has gone (milk or death)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5904))) {
                // Example: with a cached tier of 3 and Speed still active, nothing happens. If
                // Speed was cleared while the tier stayed 3, the check falls through and reapplies
                // it.
                return
            }

            // Only log when debug mode is enabled and tier has changed
            if (debugMode) {
                // Only log if we haven't logged recently for this player
                if (canSendMessage(player.method_5667())) {
                    logger.info("[ElectricBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                }
            }

            if (advancementTier > 0) {
                playerTiers[player.method_5667()] = advancementTier
                // On a drop, for example from 4 to 2, the stronger Speed is removed before the
                // weaker one is added.
                if (advancementTier < lastTier) removeSpeed(player)
                applySpeed(player, advancementTier)
            } else {
                playerTiers[player.method_5667()] = 0
                removeSpeed(player)
            }
        }

        private fun isElectricBadge(item: class_1792): Boolean {
            return ELECTRIC_BADGES.contains(item)
        }

        /**
         * Advancements the manager cannot find count as unfinished, so the result stays within 0
         * to 5.
         */
        private fun getElectricBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            // Check each electric badge advancement
            for (advancementId in ELECTRIC_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    if (player.method_14236().method_12882(advancement).method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[ElectricBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        private fun applySpeed(player: class_1657, tier: Int) {
            // Any tier outside 1 to 5 returns before anything is applied, which also keeps
            // DEBUG_MESSAGES[tier - 1] inside the array.
            val effectInstance = when (tier) {
                1 -> SPEED_TIER_1
                2 -> SPEED_TIER_2
                3 -> SPEED_TIER_3
                4 -> SPEED_TIER_4
                5 -> SPEED_TIER_5
                else -> return
            }

            // Apply the effect directly
            player.method_6092(effectInstance)
            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        private fun removeSpeed(player: class_1657) {
            // Removal and its log only happen when the player currently has Speed.
            if (player.method_6059(class_1294.field_5904)) {
                player.method_6016(class_1294.field_5904)
                if (debugMode) {
                    logger.info("[ElectricBadge] Speed removed")
                }
            }
        }

        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        fun getPlayerAdvancementCount(player: class_3222): Int {
            return getElectricBadgeAdvancementCount(player)
        }

        fun forceRefresh(player: class_1657) {
            // With no cached entry, lastTier becomes -1 and can never match, so the following
            // check always applies or removes Speed.
            playerTiers.remove(player.method_5667())
            checkElectricBadge(player)
        }
    }
}
