package com.fenlador.elementalbadges.item

import com.fenlador.elementalbadges.effect.ModEffects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_1293
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds each player's effect tier in shared companion state. checkPoisonBadge can be called
 * repeatedly because it only changes the effect when the tier changes, or when it has gone.
 */
class PoisonBadgeCheck {
    companion object {
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode: Boolean = false
        
        private val POISON_BADGES = arrayOf(
            ModItems.POISONBADGE_1,
            ModItems.POISONBADGE_2,
            ModItems.POISONBADGE_3,
            ModItems.POISONBADGE_4
        )

        private val POISON_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "poison_badge_1"),
            class_2960.method_60655("elebadges", "poison_badge_2"),
            class_2960.method_60655("elebadges", "poison_badge_3"),
            class_2960.method_60655("elebadges", "poison_badge_4")
        )

        private fun getPoisonEffect(tier: Int): class_1293 {
            // The level passed is tier minus one, so tier 1 gives 0 and tier 4 gives 3.
            return class_1293(ModEffects.POISON_BADGE_EFFECT, -1, tier - 1, false, false)
        }

        fun checkPoisonBadge(player: class_1657) {
            // Check if player is wearing a badge in the chestplate slot
            val chestArmor = player.method_31548().method_7372(2)
            val isWearingPoisonBadge = isPoisonBadge(chestArmor.method_7909())

            // Only get advancement count if wearing a badge
            val advancementTier = if (player is class_3222 && isWearingPoisonBadge) {
                getPoisonBadgeAdvancementCount(player)
            } else {
                0
            }
            
            val uuid = player.method_5667()
            // The -1 default is never stored, so an untracked player always gets past this check,
            // even at tier 0.
            val lastTier = playerTiers.getOrDefault(uuid, -1)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(ModEffects.POISON_BADGE_EFFECT))) {
                return  // No change in tier status, and the effect has not gone (milk or death)
            }

            // Only log when tier actually changes
            if (debugMode) {
                logger.info("[PoisonBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
            }

            // Tier 0 is stored too, so a player with no badge reaches the removal branch once.
            // removePoisonEffect only acts when the effect is present.
            if (advancementTier > 0) {
                playerTiers[uuid] = advancementTier
                if (advancementTier < lastTier) removePoisonEffect(player)
                applyPoisonEffect(player, advancementTier)
            } else {
                playerTiers[uuid] = 0
                removePoisonEffect(player)
            }
        }

        private fun isPoisonBadge(item: class_1792): Boolean {
            return item in POISON_BADGES
        }

        private fun getPoisonBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            for (advancementId in POISON_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                // A missing advancement is skipped and counts as not done, so the tier can top out
                // below 4.
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[PoisonBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        private fun applyPoisonEffect(player: class_1657, tier: Int) {
            val effect = getPoisonEffect(tier)
            player.method_6092(effect)

            if (debugMode) {
                logger.info("[PoisonBadge] Applied poison effect tier $tier")
            }
        }

        private fun removePoisonEffect(player: class_1657) {
            if (player.method_6059(ModEffects.POISON_BADGE_EFFECT)) {
                player.method_6016(ModEffects.POISON_BADGE_EFFECT)
                
                if (debugMode) {
                    logger.info("[PoisonBadge] Removed poison effect")
                }
            }
        }
    }
}
