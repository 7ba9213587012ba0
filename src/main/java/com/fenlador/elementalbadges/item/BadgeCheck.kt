package com.fenlador.elementalbadges.item

import net.minecraft.class_1657
import net.minecraft.class_1937

class BadgeCheck {
    companion object{
        /**
         * Runs the checks in this fixed order, and only when field_9236 is false. The Bug and Dark
         * checks keep per-player state, so repeated calls only change their effects when a tier
         * changes or an effect has gone.
         */
        fun checkBadges(world: class_1937, player: class_1657){
            if(!world.field_9236){
                WaterBadgeCheck.checkWaterBadge(player)
                FireBadgeCheck.checkFireBadge(player)
                GrassBadgeCheck.checkGrassBadge(player)
                WaterBadgeCheck.checkWaterBadge(player)
                ElectricBadgeCheck.checkElectricBadge(player)
                IceBadgeCheck.checkIceBadge(player)
                RockBadgeCheck.checkRockBadge(player)
                GroundBadgeCheck.checkGroundBadge(player)
                SteelBadgeCheck.checkSteelBadge(player)
                DarkBadgeCheck.checkDarkBadge(player)
                GhostBadgeCheck.checkGhostBadge(player)
                PsychicBadgeCheck.checkPsychicBadge(player)
                FightingBadgeCheck.checkFightingBadge(player)
                DragonBadgeCheck.checkDragonBadge(player)
                FairyBadgeCheck.checkFairyBadge(player)
                NormalBadgeCheck.checkNormalBadge(player)
                FlyingBadgeCheck.checkFlyingBadge(player)
                BugBadgeCheck.checkBugBadge(player)
                PoisonBadgeCheck.checkPoisonBadge(player)
            }
        }
    }
}
