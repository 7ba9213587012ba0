package com.fenlador.elementalbadges.item

import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1322
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_5134

class Template_BadgeCheck {
    companion object {
        private val JUMP_MODIFIER_ID = class_2960.method_60655("elebadges", "template__badge_jump")

        /**
         * Runs the full apply path on every call and keeps no cached state. Slow falling is removed
         * only when the badge's jump modifier was still on, so one from a potion stays.
         */
        fun checkTemplate_Badge(player: class_1657) {
            // Armor slot 2 is the chest slot
            val chestSlot = player.method_31548().method_7372(2)
            val jumpAttribute = player.method_5996(class_5134.field_23728)

            if (isTemplate_BadgeEquipped(chestSlot)) {
                // Removing by id first means repeated calls replace the jump modifier rather than
                // stack a second one under the same id.
                jumpAttribute?.method_6200(JUMP_MODIFIER_ID)
                player.method_6092(class_1293(class_1294.field_5906, -1, 0, false, false))
                val jumpModifier = class_1322(
                    JUMP_MODIFIER_ID,
                    1.5,
                    class_1322.class_1323.field_6328
                )
                jumpAttribute?.method_26835(jumpModifier)
            } else {
                // A null attribute skips the modifier steps, and with them the removal of the effect.
                if (jumpAttribute?.method_6200(JUMP_MODIFIER_ID) == true && player.method_6059(class_1294.field_5906)) {
                    player.method_6016(class_1294.field_5906)
                }
            }
        }

        private fun isTemplate_BadgeEquipped(stack: class_1799): Boolean {
            return stack.method_7909() == ModItems.TESTBADGE
        }
    }
}
