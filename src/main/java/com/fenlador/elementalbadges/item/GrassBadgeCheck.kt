/*
 * Keeps a player's Saturation level in line with a worn grass badge and four grass advancements.
 * checkGrassBadge counts completed advancements only for a class_3222 whose slot-2 item is a grass
 * badge, and treats that count as the tier. It compares the tier with the one remembered in
 * playerTiers. A changed tier, or a missing effect at the same positive tier, leads to
 * applySaturation or removeSaturation and an updated entry; otherwise the call returns without
 * touching the player.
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
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GrassBadgeCheck {
    companion object {
        /**
         * Per-UUID tier last applied (1 to 4) or cleared (0); absent players are read as -1.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false // Debug mode flag
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute cooldown for spam protection

        // Saturation effects for each tier
        private val SATURATION_TIER_1 get() = class_1293(class_1294.field_5922, -1, 0, false, false) // Saturation I
        /**
         * Each of these is a getter, so every read builds a new class_1293 with duration -1 and
         * amplifier one below the tier instead of sharing one instance.
         */
        private val SATURATION_TIER_2 get() = class_1293(class_1294.field_5922, -1, 1, false, false) // Saturation II
        private val SATURATION_TIER_3 get() = class_1293(class_1294.field_5922, -1, 2, false, false) // Saturation III
        private val SATURATION_TIER_4 get() = class_1293(class_1294.field_5922, -1, 3, false, false) // Saturation IV

        // Valid grass badges to check for
        private val GRASS_BADGES = arrayOf(
            ModItems.GRASSBADGE_1,
            ModItems.GRASSBADGE_2,
            ModItems.GRASSBADGE_3,
            ModItems.GRASSBADGE_4
        )

        // Advancement IDs for checking progress
        private val GRASS_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "grass_badge_1"),
            class_2960.method_60655("elebadges", "grass_badge_2"),
            class_2960.method_60655("elebadges", "grass_badge_3"),
            class_2960.method_60655("elebadges", "grass_badge_4")
        )

        // Debug messages for each tier
        private val DEBUG_MESSAGES = arrayOf(
            "[GrassBadge] Tier 1 applied: Saturation I (1 advancement completed)",
            "[GrassBadge] Tier 2 applied: Saturation II (2 advancements completed)",
            "[GrassBadge] Tier 3 applied: Saturation III (3 advancements completed)",
            "[GrassBadge] Tier 4 applied: Saturation IV (4 advancements completed)"
        )

        /**
         * Throttles debug output per player. Only a passing call updates lastMessageTime, so a
         * failed call 59,999 ms after a pass does not push back the next allowed log.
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

        fun checkGrassBadge(player: class_1657) {
            val chestSlot = player.method_31548().method_7372(2)
            val chestItem = chestSlot.method_7909()

            val isWearingGrassBadge = isGrassBadge(chestItem)

            // A non-server player, or a chest item outside GRASS_BADGES, gets tier 0 without any
            // advancement lookup.
            val advancementTier = if (player is class_3222 && isWearingGrassBadge) {
                getGrassBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 never equals a count of 0 to 4, so the first call always acts. Tier 0 is stored
            // too, so a tier-0 player takes the removal path once, not on every call.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Only update if tier has changed, or the effect has gone (milk or death)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5922))) {
                // Only the presence of the Saturation effect is checked here. If it was removed
                // while the stored tier is still positive, the same tier passes this test and is
                // reapplied.
                return
            }

            // Debug logging with spam protection
            if (debugMode) {
                val uuid = player.method_5667()
                if (canSendMessage(uuid)) {
                    logger.info("[GrassBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                    if (isWearingGrassBadge && advancementTier > 0) {
                        logger.info("[GrassBadge] Wearing grass badge with $advancementTier advancements completed")
                    }
                }
            }

            if (advancementTier > 0) {
                val uuid = player.method_5667()
                playerTiers[uuid] = advancementTier
                // A lower tier first clears the existing Saturation; for example, going from 3 to
                // 1 removes amplifier 2 before adding amplifier 0. A rise, or a first call where
                // lastTier is -1, adds the new level without removing anything.
                if (advancementTier < lastTier) removeSaturation(player)
                applySaturation(player, advancementTier)
            } else {
                playerTiers[player.method_5667()] = 0
                removeSaturation(player)
            }
        }

        private fun isGrassBadge(item: class_1792): Boolean {
            return item in GRASS_BADGES
        }

        /**
         * Counts how many of the four grass advancement ids are completed for this player, from 0
         * to 4. Ids that method_12896 returns null for add nothing and are logged only in debug
         * mode.
         */
        private fun getGrassBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            for (advancementId in GRASS_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[GrassBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        private fun applySaturation(player: class_1657, tier: Int) {
            // A tier outside 1 to 4 returns before anything is added, so DEBUG_MESSAGES is never
            // indexed out of range here.
            val statusEffect = when (tier) {
                1 -> SATURATION_TIER_1
                2 -> SATURATION_TIER_2
                3 -> SATURATION_TIER_3
                4 -> SATURATION_TIER_4
                else -> return
            }

            player.method_6092(statusEffect)

            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        /**
         * The debug line is written only when an effect was actually present and removed.
         */
        private fun removeSaturation(player: class_1657) {
            if (player.method_6059(class_1294.field_5922)) {
                player.method_6016(class_1294.field_5922)

                if (debugMode) {
                    logger.info("[GrassBadge] Saturation removed")
                }
            }
        }
    }
}
