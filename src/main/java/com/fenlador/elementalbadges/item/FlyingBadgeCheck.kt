/*
 * Gives a player Jump Boost while a flying badge is worn in armor slot 2, at a strength set by how
 * many flying badge advancements the player has completed. checkFlyingBadge is the entry point: it
 * works out the tier, compares it with the tier stored for that player's UUID and then returns,
 * applies Jump Boost through applyJumpBoost or clears it through removeJumpBoost. The stored tiers
 * and message times sit in companion-level concurrent maps, so every caller shares them.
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

class FlyingBadgeCheck {
    companion object {
        /**
         * Tiers 0 to 4 are stored, so only a player never checked reads as -1 in checkFlyingBadge.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false

        // Cooldown map to prevent spam
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute in milliseconds

        private val FLYING_BADGES = arrayOf(
            ModItems.FLYINGBADGE_1,
            ModItems.FLYINGBADGE_2,
            ModItems.FLYINGBADGE_3,
            ModItems.FLYINGBADGE_4
        )

        /**
         * Only the number of completed entries matters, not which ones, so completing
         * flying_badge_3 alone still gives tier 1.
         */
        private val FLYING_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "flying_badge_1"),
            class_2960.method_60655("elebadges", "flying_badge_2"),
            class_2960.method_60655("elebadges", "flying_badge_3"),
            class_2960.method_60655("elebadges", "flying_badge_4")
        )

        /**
         * Indexed by tier - 1, so this only fits tiers 1 to 4.
         */
        private val DEBUG_MESSAGES = arrayOf(
            "[FlyingBadge] Tier 1 applied: Jump Boost I (1 advancement completed)",
            "[FlyingBadge] Tier 2 applied: Jump Boost II (2 advancements completed)",
            "[FlyingBadge] Tier 3 applied: Jump Boost III (3 advancements completed)",
            "[FlyingBadge] Tier 4 applied: Jump Boost IV (4 advancements completed)"
        )

        /**
         * A passing check also stamps the time, so checking and spending the slot are one step; a
         * player with no entry reads 0 and passes at once, and after a pass at time t the next one
         * needs t + 60000.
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
            val jumpStrength = player.method_45325(class_5134.field_23728)
            return "[FlyingBadge] GENERIC_JUMP_STRENGTH: $jumpStrength"
        }

        /**
         * The amplifier is tier - 1, so tier 1 gives amplifier 0 (Jump Boost I) and tier 4 gives
         * amplifier 3; duration -1 keeps the effect without expiry, and the two false flags turn
         * off ambient and particles.
         */
        private fun getJumpBoostEffect(tier: Int): class_1293 {
            return class_1293(
                class_1294.field_5913,
                -1,
                tier - 1,
                false,
                false
            )
        }

        fun checkFlyingBadge(player: class_1657) {
            val chestSlot = player.method_31548().method_7372(2)
            val item = chestSlot.method_7909()
            val isWearingFlyingBadge = isFlyingBadge(item)
            // Advancements are counted only for a class_3222; any other player, or one without a
            // flying badge, is tier 0.
            val advancementTier = if (player is class_3222 && isWearingFlyingBadge) {
                getFlyingBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 never equals a counted tier, so the first call for a player always goes on, even
            // at tier 0.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // An unchanged tier is applied again when its effect has gone (milk or death).
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5913))) {
                return
            }

            if (debugMode && canSendMessage(player.method_5667())) {
                val playerName = player.method_5477().string
                logger.info("[FlyingBadge] Player $playerName changing from tier $lastTier to tier $advancementTier")

                if (isWearingFlyingBadge && advancementTier > 0) {
                    logger.info("[FlyingBadge] Wearing flying badge with $advancementTier advancements completed")
                }
            }

            if (advancementTier > 0) {
                playerTiers[player.method_5667()] = advancementTier
                // Adding an effect that is already present does not lower its amplifier, so on a
                // drop, such as from tier 3 to 2, the old effect must go first or amplifier 2
                // would remain.
                if (advancementTier < lastTier) removeJumpBoost(player)
                applyJumpBoost(player, advancementTier)
            } else {
                // Tier 0 is stored, so later calls without a badge stop at the change check and
                // Jump Boost from another source stays.
                playerTiers[player.method_5667()] = 0
                removeJumpBoost(player)
            }
        }

        private fun isFlyingBadge(item: class_1792): Boolean {
            return item in FLYING_BADGES
        }

        /**
         * The result ranges from 0 to 4; an id the server does not know counts as not done.
         */
        private fun getFlyingBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            FLYING_BADGE_ADVANCEMENTS.forEach { advancementId ->
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else {
                    if (debugMode) {
                        logger.warn("[FlyingBadge] Advancement not found: $advancementId")
                    }
                }
            }

            return count
        }

        /**
         * Callers pass tiers 1 to 4 only, which both the amplifier and the DEBUG_MESSAGES index
         * need.
         */
        private fun applyJumpBoost(player: class_1657, tier: Int) {
            val statusEffect = getJumpBoostEffect(tier)
            player.method_6092(statusEffect)

            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        private fun removeJumpBoost(player: class_1657) {
            // This runs on a change to tier 0 even without the effect, so it only logs when an
            // effect was actually removed.
            if (player.method_6059(class_1294.field_5913)) {
                player.method_6016(class_1294.field_5913)
                if (debugMode) {
                    logger.info("[FlyingBadge] Jump boost removed")
                }
            }
        }
    }
}
