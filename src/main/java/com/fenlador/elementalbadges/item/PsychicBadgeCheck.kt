/*
 * Gives a player the LONG_REACH effect at a level set by how many of four elebadges psychic
 * advancements they have done, but only while a PSYCHIC_BADGES item is in armor slot 2 and the
 * player is a class_3222. checkPsychicBadge is the entry point: it works out the tier, compares it
 * with the tier stored per UUID in the shared playerTiers map, and applies or removes the effect
 * only when the tier changes or the effect has disappeared. forceRefresh clears the stored tier so
 * the next check acts, and setDebugMode turns on the info and warn logging.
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

/**
 * Holds each player's long-reach tier in shared companion state, so checkPsychicBadge only changes
 * the effect when the tier changes, or applies it again when it has gone.
 */
class PsychicBadgeCheck {
    companion object {
        /**
         * Stores the last tier handled for each player UUID and is shared by every caller. A
         * missing entry reads as -1, which no computed tier (0 to 4) equals, so a player's first
         * check always acts. Only forceRefresh removes entries.
         */
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false
        
        private val PSYCHIC_BADGES = arrayOf(
            ModItems.PSYCHICBADGE_1,
            ModItems.PSYCHICBADGE_2,
            ModItems.PSYCHICBADGE_3,
            ModItems.PSYCHICBADGE_4
        )

        private val PSYCHIC_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "psychic_badge_1"),
            class_2960.method_60655("elebadges", "psychic_badge_2"),
            class_2960.method_60655("elebadges", "psychic_badge_3"),
            class_2960.method_60655("elebadges", "psychic_badge_4")
        )

        /**
         * Reads the two attribute values named in the message, for the debug log written after an
         * effect is applied.
         */
        private fun getDebugMessage(player: class_1657, tier: Int): String {
            val blockInteractionRange = player.method_45325(class_5134.field_47758)
            val entityInteractionRange = player.method_45325(class_5134.field_47759)
            return "[PsychicBadge] PLAYER_BLOCK_INTERACTION_RANGE: $blockInteractionRange, PLAYER_ENTITY_INTERACTION_RANGE: $entityInteractionRange"
        }

        /**
         * The level passed is tier - 1, so tier 1 passes 0 and tier 4 passes 3. The tier must be
         * at least 1, which checkPsychicBadge guarantees.
         */
        private fun getLongReachEffect(tier: Int): class_1293 {
            return class_1293(ModEffects.LONG_REACH, -1, tier - 1, false, false)
        }

        fun checkPsychicBadge(player: class_1657) {
            // Check if player is wearing a badge in the chestplate slot
            val chestArmor = player.method_31548().method_7372(2)
            val isWearingPsychicBadge = isPsychicBadge(chestArmor.method_7909())

            // Only get advancement count if wearing a badge
            val advancementTier = if (player is class_3222 && isWearingPsychicBadge) {
                getPsychicBadgeAdvancementCount(player)
            } else {
                0
            }
            
            val uuid = player.method_5667()
            val lastTier = playerTiers.getOrDefault(uuid, -1)
            // Example: stored 2, computed 2, effect present returns here. Stored 2, computed 2,
            // effect missing falls through and reapplies. Stored 0, computed 0 returns without
            // checking the effect.
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(ModEffects.LONG_REACH))) {
                return  // No change in tier status, and the effect has not gone (milk or death)
            }

            // Only log when tier actually changes
            if (debugMode) {
                logger.info("[PsychicBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
            }

            // Tier 0 is stored too, so a player with no badge reaches the removal branch and its
            // debug log once.
            if (advancementTier > 0) {
                playerTiers[uuid] = advancementTier
                // On a drop, say from 3 to 2, the existing effect is removed before the level-1
                // effect is added. A rise from 2 to 3 adds the new effect without removing the old
                // one first.
                if (advancementTier < lastTier) removeEffects(player)
                applyEffects(player, advancementTier)
                
                if (debugMode) {
                    logger.info("[PsychicBadge] Player ${player.method_5477().string}: ${getDebugMessage(player, advancementTier)}")
                }
            } else {
                playerTiers[uuid] = 0
                removeEffects(player)
                
                if (debugMode) {
                    logger.info("[PsychicBadge] Player ${player.method_5477().string}: All long reach effects removed")
                }
            }
        }

        private fun isPsychicBadge(item: class_1792): Boolean {
            return item in PSYCHIC_BADGES
        }

        /**
         * Counts each of the four ids that the server's advancement manager can find and whose
         * progress method_740 reports true, giving 0 to 4. An id the manager cannot find adds
         * nothing and only logs a warning in debug mode.
         */
        private fun getPsychicBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0

            for (advancementId in PSYCHIC_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[PsychicBadge] Advancement not found: $advancementId")
                }
            }

            return count
        }

        private fun applyEffects(player: class_1657, tier: Int) {
            val longReachEffect = getLongReachEffect(tier)
            player.method_6092(longReachEffect)
        }

        private fun removeEffects(player: class_1657) {
            if (player.method_6059(ModEffects.LONG_REACH)) {
                player.method_6016(ModEffects.LONG_REACH)
            }
        }

        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        fun getPlayerAdvancementCount(player: class_3222): Int {
            return getPsychicBadgeAdvancementCount(player)
        }

        /**
         * Dropping the stored tier makes lastTier read -1 in the check that follows, so the effect
         * is reapplied or removed even if the tier has not changed.
         */
        fun forceRefresh(player: class_1657) {
            playerTiers.remove(player.method_5667())
            checkPsychicBadge(player)
        }
    }
}
