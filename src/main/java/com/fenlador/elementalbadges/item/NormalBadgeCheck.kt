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
 * Tiers and message times are kept apart from IceBadgeCheck, though both log under
 * "ElementalBadges".
 */
class NormalBadgeCheck {
    companion object {
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute between messages
        
        private fun canSendMessage(playerId: UUID): Boolean {
            val currentTime = System.currentTimeMillis()
            val lastTime = lastMessageTime.getOrDefault(playerId, 0L)
            // Timestamps update only on success. A blocked message is dropped, and the window
            // stays anchored to the last one sent.
            if (currentTime - lastTime >= MESSAGE_COOLDOWN) {
                lastMessageTime[playerId] = currentTime
                return true
            }
            return false
        }
        
        // Heart boost effects for normal type, one custom effect with the tier as amplifier
        private fun getHeartBoostEffect(tier: Int): class_1293 {
            // A new instance is built on each call. The amplifier is tier minus one, so tier 1
            // gives 0 and tier 4 gives 3, matching the four DEBUG_MESSAGES entries.
            return class_1293(
                ModEffects.HEART_BOOST, 
                -1, 
                tier - 1, 
                false, 
                false
            )
        }
        
        // Normal badge items
        private val NORMAL_BADGES = arrayOf(
            ModItems.NORMALBADGE_1,
            ModItems.NORMALBADGE_2,
            ModItems.NORMALBADGE_3,
            ModItems.NORMALBADGE_4
        )
        
        // Normal badge advancements that must be completed to keep the effect
        private val NORMAL_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "normal_badge_1"),
            class_2960.method_60655("elebadges", "normal_badge_2"),
            class_2960.method_60655("elebadges", "normal_badge_3"),
            class_2960.method_60655("elebadges", "normal_badge_4")
        )
        
        // Pre-built debug messages
        private val DEBUG_MESSAGES = arrayOf(
            "[NormalBadge] Tier 1 applied: Max Health +2 hearts (4 HP) (1 advancement completed)",
            "[NormalBadge] Tier 2 applied: Max Health +4 hearts (8 HP) (2 advancements completed)",
            "[NormalBadge] Tier 3 applied: Max Health +6 hearts (12 HP) (3 advancements completed)",
            "[NormalBadge] Tier 4 applied: Max Health +8 hearts (16 HP) (4 advancements completed)"
        )
        
        /**
         * When nothing changed, a repeated call only reads state: the player is touched only when
         * the counted tier differs from the stored one, or the heart boost has gone.
         */
        fun checkNormalBadge(player: class_1657) {
            // Check if player has normal badge equipped
            val chestSlot = player.method_31548().method_7372(2) // Chest slot
            val chestItem = chestSlot.method_7909()
            
            // Check if player is wearing any normal badge
            val isWearingNormalBadge = isNormalBadge(chestItem)
            
            // If not wearing a normal badge, don't count advancements
            val advancementTier = if (player is class_3222 && isWearingNormalBadge) {
                // Only class_3222 players are counted. Any other player gets tier 0.
                getNormalBadgeAdvancementCount(player)
            } else {
                0 // Not wearing a normal badge, so no advancements count
            }
            // -1 is never a counted tier, so the first check always applies or removes. Tier 0 is
            // stored too, so a player without the badge reaches removal once.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)
            
            // Only update if the tier has changed, or the effect has gone (milk or death)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(ModEffects.HEART_BOOST))) return
            
            if (debugMode) {
                val playerId = player.method_5667()
                // Rate-limit debug output per player
                if (canSendMessage(playerId)) {
                    logger.info("[NormalBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                    if (isWearingNormalBadge && advancementTier > 0) {
                        logger.info("[NormalBadge] Wearing normal badge with ${advancementTier} advancements completed")
                    }
                }
            }
            
            if (advancementTier > 0) {
                // Player has completed at least one normal badge advancement, apply heart boost
                playerTiers[player.method_5667()] = advancementTier
                if (advancementTier < lastTier) removeHeartBoost(player)
                applyHeartBoost(player, advancementTier)
            } else {
                // Player hasn't completed any normal badge advancement, remove heart boost
                playerTiers[player.method_5667()] = 0
                removeHeartBoost(player)
            }
        }
        
        private fun isNormalBadge(item: class_1792): Boolean {
            // Any of the four items enables counting. The worn item's number does not cap the
            // tier.
            return NORMAL_BADGES.contains(item)
        }
        
        private fun getNormalBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0
            
            for (advancementId in NORMAL_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                // An id that resolves to null is skipped and counts as not completed. It is logged
                // only in debug mode.
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    // This counts completions rather than taking the highest: normal_badge_2 plus
                    // normal_badge_4 gives tier 2.
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[NormalBadge] Advancement not found: $advancementId")
                }
            }
            
            return count
        }
        
        /**
         * tier must be 1..4. With debug on, any other value makes DEBUG_MESSAGES[tier - 1] throw.
         * The four-id count keeps it in range.
         */
        private fun applyHeartBoost(player: class_1657, tier: Int) {
            val effect = getHeartBoostEffect(tier)
            player.method_6092(effect)
            
            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }
        
        private fun removeHeartBoost(player: class_1657) {
            // Remove the custom heart boost effect (handles all tiers)
            if (player.method_6059(ModEffects.HEART_BOOST)) {
                // One effect serves every tier, so a single removal clears whichever tier was
                // active. The presence check keeps the log line to real removals.
                player.method_6016(ModEffects.HEART_BOOST)
                if (debugMode) {
                    logger.info("[NormalBadge] All max health effects removed")
                }
            }
        }
    }
}
