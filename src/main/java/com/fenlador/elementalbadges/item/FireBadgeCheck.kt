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

/**
 * Keeps each player's fire badge tier and applies fire effects when it changes. All state is
 * static and shared by every caller.
 */
class FireBadgeCheck {
    companion object {
        /**
         * Tiers 0 to 4 are stored, so only a player never checked reads as -1 in checkFireBadge.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false

        // Cooldown map to prevent spam
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        /**
         * 60000 ms, so at most one change log per player per minute.
         */
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute in milliseconds

        private val FIRE_BADGES = arrayOf(
            ModItems.FIREBADGE_1,
            ModItems.FIREBADGE_2,
            ModItems.FIREBADGE_3,
            ModItems.FIREBADGE_4
        )

        /**
         * The tier is how many of these are done, not which ones: completing only fire_badge_3
         * gives tier 1.
         */
        private val FIRE_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "fire_badge_1"),
            class_2960.method_60655("elebadges", "fire_badge_2"),
            class_2960.method_60655("elebadges", "fire_badge_3"),
            class_2960.method_60655("elebadges", "fire_badge_4")
        )

        /**
         * Indexed by tier - 1, so only tiers 1 to 4 are valid.
         */
        private val DEBUG_MESSAGES = arrayOf(
            "[FireBadge] Tier 1 applied: Burn Resistance I (1 advancement completed)",
            "[FireBadge] Tier 2 applied: Burn Resistance II (2 advancements completed)",
            "[FireBadge] Tier 3 applied: Burn Resistance III (3 advancements completed)",
            "[FireBadge] Tier 4 applied: Fire Resistance (4 advancements completed)"
        )

        // Helper method to check if we can send a message
        private fun canSendMessage(playerId: UUID): Boolean {
            val currentTime = System.currentTimeMillis()
            val lastTime = lastMessageTime.getOrDefault(playerId, 0L)

            // A player with no entry reads 0, so the first check always passes.
            return if (currentTime - lastTime >= MESSAGE_COOLDOWN) {
                // Update the last message time
                lastMessageTime[playerId] = currentTime
                true
            } else {
                false
            }
        }

        // Helper method to get debug message with attribute information
        private fun getDebugMessage(player: class_1657, tier: Int): String {
            return when (tier) {
                1 -> {
                    val burnResistance = player.method_45325(class_5134.field_51579)
                    "[FireBadge] Tier 1 applied: GENERIC_BURNING_TIME: $burnResistance"
                }
                2 -> {
                    val burnResistance = player.method_45325(class_5134.field_51579)
                    "[FireBadge] Tier 2 applied: GENERIC_BURNING_TIME: $burnResistance"
                }
                3 -> {
                    val burnResistance = player.method_45325(class_5134.field_51579)
                    "[FireBadge] Tier 3 applied: GENERIC_BURNING_TIME: $burnResistance"
                }
                4 -> "[FireBadge] Tier 4 applied: Fire Resistance"
                else -> "[FireBadge] Unknown tier: $tier"
            }
        }

        // Helper method to get burn resistance effect for given tier
        private fun getBurnResistanceEffect(tier: Int): class_1293? {
            // The amplifier is tier - 1, so tier 3 gives 2. A duration of -1 keeps the effect
            // until it is removed.
            return when (tier) {
                1 -> class_1293(
                    ModEffects.BURN_RESISTANCE,
                    -1,
                    0, // Amplifier 0
                    false,
                    false
                )
                2 -> class_1293(
                    ModEffects.BURN_RESISTANCE,
                    -1,
                    1, // Amplifier 1
                    false,
                    false
                )
                3 -> class_1293(
                    ModEffects.BURN_RESISTANCE,
                    -1,
                    2, // Amplifier 2
                    false,
                    false
                )
                4 -> null // Tier 4 uses regular Fire Resistance instead
                else -> null
            }
        }

        fun checkFireBadge(player: class_1657) {
            // Armor index 2 is the chest slot. Any of the four badge items there counts the same.
            val chestSlot = player.method_31548().method_7372(2)
            val item = chestSlot.method_7909()
            val isWearingFireBadge = isFireBadge(item)
            // Only a class_3222 player has advancements counted. Any other player, or no badge,
            // gives tier 0.
            val advancementTier = if (player is class_3222 && isWearingFireBadge) {
                getFireBadgeAdvancementCount(player)
            } else {
                0
            }

            // -1 never equals a real tier, so an unseen player is always processed, even at tier
            // 0.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)

            // Only process if the tier has actually changed, or its effect has gone (milk or death)
            val tierEffect = if (advancementTier == 4) class_1294.field_5918 else ModEffects.BURN_RESISTANCE
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(tierEffect))) {
                return
            }

            // Only log if debug mode is enabled AND cooldown period has passed
            if (debugMode && canSendMessage(player.method_5667())) {
                val playerName = player.method_5477().string
                logger.info("[FireBadge] Player $playerName changing from tier $lastTier to tier $advancementTier")

                if (isWearingFireBadge && advancementTier > 0) {
                    logger.info("[FireBadge] Wearing fire badge with $advancementTier advancements completed")
                }
            }

            // Tier 0 is stored too, so later calls at tier 0 stop at the change check and fire
            // resistance from another source stays.
            if (advancementTier > 0) {
                playerTiers[player.method_5667()] = advancementTier
                if (advancementTier < lastTier) removeEffects(player)
                applyEffects(player, advancementTier)
            } else {
                playerTiers[player.method_5667()] = 0
                removeEffects(player)
            }
        }

        private fun isFireBadge(item: class_1792): Boolean {
            return item in FIRE_BADGES
        }

        private fun getFireBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            FIRE_BADGE_ADVANCEMENTS.forEach { advancementId ->
                val advancement = advancementManager.method_12896(advancementId)
                // A missing advancement counts as not done, so the count stays within 0 to 4.
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else {
                    if (debugMode) {
                        logger.warn("[FireBadge] Advancement not found: $advancementId")
                    }
                }
            }

            return count
        }

        private fun applyEffects(player: class_1657, tier: Int) {
            // Effects from a lower tier are not cleared here. After moving from tier 3 to 4, Burn
            // Resistance stays alongside Fire Resistance until removeEffects runs at tier 0 or on a
            // lower tier.
            if (tier == 4) {
                // Tier 4 gives regular Fire Resistance
                val fireResistanceEffect = class_1293(
                    class_1294.field_5918,
                    -1,
                    0,
                    false,
                    false
                )
                player.method_6092(fireResistanceEffect)
            } else {
                // Tiers 1-3 give Burn Resistance
                val burnResistanceEffect = getBurnResistanceEffect(tier)
                if (burnResistanceEffect != null) {
                    player.method_6092(burnResistanceEffect)
                }
            }

            // Only log if debug mode is enabled
            if (debugMode) {
                // tier is 1 to 4 here because the caller only applies a positive count of at most
                // four.
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }

        private fun removeEffects(player: class_1657) {
            // Remove burn resistance (all tiers)
            if (player.method_6059(ModEffects.BURN_RESISTANCE)) {
                player.method_6016(ModEffects.BURN_RESISTANCE)
            }
            // Remove fire resistance (tier 4)
            if (player.method_6059(class_1294.field_5918)) {
                player.method_6016(class_1294.field_5918)
            }

            // Only log when removing if debug mode is enabled
            if (debugMode) {
                logger.info("[FireBadge] All fire effects removed")
            }
        }
    }
}
