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

class IceBadgeCheck {
    companion object {
        private val playerTiers = ConcurrentHashMap<UUID, Int>()
        private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")
        private var debugMode = false
        private val lastMessageTime = ConcurrentHashMap<UUID, Long>()
        private const val MESSAGE_COOLDOWN = 60000L // 1 minute between messages
        
        private fun canSendMessage(playerId: UUID): Boolean {
            val currentTime = System.currentTimeMillis()
            val lastTime = lastMessageTime.getOrDefault(playerId, 0L)
            // With no entry lastTime is 0, so a player's first message always passes. A message
            // inside the 60000 ms window is dropped, not delayed.
            if (currentTime - lastTime >= MESSAGE_COOLDOWN) {
                // The timestamp moves only when a message is allowed. Entries are never removed
                // from this map.
                lastMessageTime[playerId] = currentTime
                return true
            }
            return false
        }
        
        // Conduit power progression for ice type
        private val CONDUIT_TIER_1 get() = class_1293(class_1294.field_5927, -1, 0, false, false)
        /**
         * Each tier's amplifier is the tier minus one: tier 2 uses 1, tier 4 uses 3.
         */
        private val CONDUIT_TIER_2 get() = class_1293(class_1294.field_5927, -1, 1, false, false)
        private val CONDUIT_TIER_3 get() = class_1293(class_1294.field_5927, -1, 2, false, false)
        private val CONDUIT_TIER_4 get() = class_1293(class_1294.field_5927, -1, 3, false, false)
        
        // Ice badge items
        private val ICE_BADGES = arrayOf(
            ModItems.ICEBADGE_1,
            ModItems.ICEBADGE_2,
            ModItems.ICEBADGE_3,
            ModItems.ICEBADGE_4
        )
        
        // Ice badge advancements that must be completed to keep the effect
        private val ICE_BADGE_ADVANCEMENTS = arrayOf(
            class_2960.method_60655("elebadges", "ice_badge_1"),
            class_2960.method_60655("elebadges", "ice_badge_2"),
            class_2960.method_60655("elebadges", "ice_badge_3"),
            class_2960.method_60655("elebadges", "ice_badge_4")
        )
        
        // Pre-built debug messages
        private val DEBUG_MESSAGES = arrayOf(
            "[IceBadge] Tier 1 applied: Conduit Power I (1 advancement completed)",
            "[IceBadge] Tier 2 applied: Conduit Power II (2 advancements completed)",
            "[IceBadge] Tier 3 applied: Conduit Power III (3 advancements completed)",
            "[IceBadge] Tier 4 applied: Conduit Power IV (4 advancements completed)"
        )
        
        fun checkIceBadge(player: class_1657) {
            // Check if player has ice badge equipped
            val chestSlot = player.method_31548().method_7372(2) // Chest slot
            val chestItem = chestSlot.method_7909()
            
            // Check if player is wearing any ice badge
            val isWearingIceBadge = isIceBadge(chestItem)
            
            // If not wearing an ice badge, don't count advancements
            val advancementTier = if (player is class_3222 && isWearingIceBadge) {
                // Only class_3222 players are counted. Any other player always gets tier 0 and the
                // effect removed.
                getIceBadgeAdvancementCount(player)
            } else {
                0 // Not wearing an ice badge, so no advancements count
            }
            // -1 is never a counted tier, so the first check for a player always goes on to apply
            // or remove. Tier 0 is stored too, so conduit power from another source stays.
            // removeConduitPower changes nothing unless the effect is present.
            val lastTier = playerTiers.getOrDefault(player.method_5667(), -1)
            
            // Only update if the tier has changed, or the effect has gone (milk or death)
            if (advancementTier == lastTier && (advancementTier == 0 || player.method_6059(class_1294.field_5927))) return
            
            if (debugMode) {
                val playerId = player.method_5667()
                // Rate-limit debug output per player
                if (canSendMessage(playerId)) {
                    logger.info("[IceBadge] Player ${player.method_5477().string} changing from tier $lastTier to tier $advancementTier")
                    if (isWearingIceBadge && advancementTier > 0) {
                        logger.info("[IceBadge] Wearing ice badge with ${advancementTier} advancements completed")
                    }
                }
            }
            
            if (advancementTier > 0) {
                // Player has completed at least one ice badge advancement, apply conduit power
                playerTiers[player.method_5667()] = advancementTier
                if (advancementTier < lastTier) removeConduitPower(player)
                applyConduitPower(player, advancementTier)
            } else {
                // Player hasn't completed any ice badge advancement, remove conduit power
                playerTiers[player.method_5667()] = 0
                removeConduitPower(player)
            }
        }
        
        private fun isIceBadge(item: class_1792): Boolean {
            // Any of the four items qualifies. The worn item does not set the tier, the
            // advancement count does, so ICEBADGE_1 with four advancements gives tier 4.
            return ICE_BADGES.contains(item)
        }
        
        private fun getIceBadgeAdvancementCount(player: class_3222): Int {
            val advancementManager = player.field_13995.method_3851()
            var count = 0
            
            for (advancementId in ICE_BADGE_ADVANCEMENTS) {
                val advancement = advancementManager.method_12896(advancementId)
                // An id that resolves to null is skipped and adds nothing to the count. The
                // warning appears only in debug mode.
                if (advancement != null) {
                    val progress = player.method_14236().method_12882(advancement)
                    // The tier is a count of completed entries, not the highest one. Finishing
                    // ice_badge_1 and ice_badge_3 gives tier 2.
                    if (progress.method_740()) {
                        count++
                    }
                } else if (debugMode) {
                    logger.warn("[IceBadge] Advancement not found: $advancementId")
                }
            }
            
            return count
        }
        
        private fun applyConduitPower(player: class_1657, tier: Int) {
            // Four ids are checked, so the count is 0..4 and 0 never reaches here. The else branch
            // only guards the DEBUG_MESSAGES index below.
            val effect = when (tier) {
                1 -> CONDUIT_TIER_1
                2 -> CONDUIT_TIER_2
                3 -> CONDUIT_TIER_3
                4 -> CONDUIT_TIER_4
                else -> return
            }
            player.method_6092(effect)
            if (debugMode) {
                logger.info(DEBUG_MESSAGES[tier - 1])
            }
        }
        
        private fun removeConduitPower(player: class_1657) {
            // Checking first means the debug line is logged only when an effect was actually
            // removed.
            if (player.method_6059(class_1294.field_5927)) {
                player.method_6016(class_1294.field_5927)
                if (debugMode) {
                    logger.info("[IceBadge] Conduit Power removed")
                }
            }
        }
    }
}
