/*
 * Registers every badge item under the elebadges namespace and places most of them in one item
 * group. Each companion field calls registerItem while it is initialized, so all registrations run
 * together, in declaration order, the first time the companion object is touched. That happens at
 * the latest when registerModItems is called. registerModItems then subscribes a listener to the
 * entries event of the group class_7706.field_41060, and that listener hands the entries to
 * customTools, which appends the items one by one. Each badge's registry path and its BadgeItem
 * tooltip key end in the same suffix, and the two are kept in step by hand.
 */
package com.fenlador.elementalbadges.item

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7706
import net.minecraft.class_7923

/**
 * Holds no instance state: every member lives in the companion object, so callers use
 * ModItems.registerModItems() and the item fields without ever creating a ModItems.
 */
class ModItems {
    /**
     * Kotlin initializes these vals top to bottom when the companion is first loaded. registerItem
     * is a function, not a property, so it can already be called from the first initializer.
     * Reading a field also forces every other field here to be initialized, so no badge can be
     * registered on its own.
     */
    companion object {
        //TIER 1
        val TESTBADGE: class_1792 = registerItem("test_badge", BadgeItem("tooltip.elebadges.test_badge"))
        /**
         * Tier 1 holds eighteen element badges plus the test badge above it. For this line, the
         * registered id is elebadges:fire_badge_1 and the tooltip key passed to BadgeItem is
         * tooltip.elebadges.fire_badge_1. Each field keeps the value returned by registerItem, and
         * customTools later refers to that value.
         */
        val FIREBADGE_1: class_1792 = registerItem("fire_badge_1", BadgeItem("tooltip.elebadges.fire_badge_1"))
        val WATERBADGE_1: class_1792 = registerItem("water_badge_1", BadgeItem("tooltip.elebadges.water_badge_1"))
        val GRASSBADGE_1: class_1792 = registerItem("grass_badge_1", BadgeItem("tooltip.elebadges.grass_badge_1"))
        val ELECTRICBADGE_1: class_1792 = registerItem("electric_badge_1", BadgeItem("tooltip.elebadges.electric_badge_1"))
        val ICEBADGE_1: class_1792 = registerItem("ice_badge_1", BadgeItem("tooltip.elebadges.ice_badge_1"))
        val FIGHTINGBADGE_1: class_1792 = registerItem("fighting_badge_1", BadgeItem("tooltip.elebadges.fighting_badge_1"))
        val POISONBADGE_1: class_1792 = registerItem("poison_badge_1", BadgeItem("tooltip.elebadges.poison_badge_1"))
        val GROUNDBADGE_1: class_1792 = registerItem("ground_badge_1", BadgeItem("tooltip.elebadges.ground_badge_1"))
        val FLYINGBADGE_1: class_1792 = registerItem("flying_badge_1", BadgeItem("tooltip.elebadges.flying_badge_1"))
        val PSYCHICBADGE_1: class_1792 = registerItem("psychic_badge_1", BadgeItem("tooltip.elebadges.psychic_badge_1"))
        val BUGBADGE_1: class_1792 = registerItem("bug_badge_1", BadgeItem("tooltip.elebadges.bug_badge_1"))
        val ROCKBADGE_1: class_1792 = registerItem("rock_badge_1", BadgeItem("tooltip.elebadges.rock_badge_1"))
        val GHOSTBADGE_1: class_1792 = registerItem("ghost_badge_1", BadgeItem("tooltip.elebadges.ghost_badge_1"))
        val DRAGONBADGE_1: class_1792 = registerItem("dragon_badge_1", BadgeItem("tooltip.elebadges.dragon_badge_1"))
        val DARKBADGE_1: class_1792 = registerItem("dark_badge_1", BadgeItem("tooltip.elebadges.dark_badge_1"))
        val STEELBADGE_1: class_1792 = registerItem("steel_badge_1", BadgeItem("tooltip.elebadges.steel_badge_1"))
        val FAIRYBADGE_1: class_1792 = registerItem("fairy_badge_1", BadgeItem("tooltip.elebadges.fairy_badge_1"))
        val NORMALBADGE_1: class_1792 = registerItem("normal_badge_1", BadgeItem("tooltip.elebadges.normal_badge_1"))
        //TIER 2
        val FIREBADGE_2: class_1792 = registerItem("fire_badge_2", BadgeItem("tooltip.elebadges.fire_badge_2"))
        /**
         * Tier 2 repeats the same eighteen elements in the same order with the suffix _2. For
         * example, water_badge_2 becomes the id elebadges:water_badge_2 with the tooltip key
         * tooltip.elebadges.water_badge_2.
         */
        val WATERBADGE_2: class_1792 = registerItem("water_badge_2", BadgeItem("tooltip.elebadges.water_badge_2"))
        val GRASSBADGE_2: class_1792 = registerItem("grass_badge_2", BadgeItem("tooltip.elebadges.grass_badge_2"))
        val ELECTRICBADGE_2: class_1792 = registerItem("electric_badge_2", BadgeItem("tooltip.elebadges.electric_badge_2"))
        val ICEBADGE_2: class_1792 = registerItem("ice_badge_2", BadgeItem("tooltip.elebadges.ice_badge_2"))
        val FIGHTINGBADGE_2: class_1792 = registerItem("fighting_badge_2", BadgeItem("tooltip.elebadges.fighting_badge_2"))
        val POISONBADGE_2: class_1792 = registerItem("poison_badge_2", BadgeItem("tooltip.elebadges.poison_badge_2"))
        val GROUNDBADGE_2: class_1792 = registerItem("ground_badge_2", BadgeItem("tooltip.elebadges.ground_badge_2"))
        val FLYINGBADGE_2: class_1792 = registerItem("flying_badge_2", BadgeItem("tooltip.elebadges.flying_badge_2"))
        val PSYCHICBADGE_2: class_1792 = registerItem("psychic_badge_2", BadgeItem("tooltip.elebadges.psychic_badge_2"))
        val BUGBADGE_2: class_1792 = registerItem("bug_badge_2", BadgeItem("tooltip.elebadges.bug_badge_2"))
        val ROCKBADGE_2: class_1792 = registerItem("rock_badge_2", BadgeItem("tooltip.elebadges.rock_badge_2"))
        val GHOSTBADGE_2: class_1792 = registerItem("ghost_badge_2", BadgeItem("tooltip.elebadges.ghost_badge_2"))
        val DRAGONBADGE_2: class_1792 = registerItem("dragon_badge_2", BadgeItem("tooltip.elebadges.dragon_badge_2"))
        val DARKBADGE_2: class_1792 = registerItem("dark_badge_2", BadgeItem("tooltip.elebadges.dark_badge_2"))
        val STEELBADGE_2: class_1792 = registerItem("steel_badge_2", BadgeItem("tooltip.elebadges.steel_badge_2"))
        val FAIRYBADGE_2: class_1792 = registerItem("fairy_badge_2", BadgeItem("tooltip.elebadges.fairy_badge_2"))
        val NORMALBADGE_2: class_1792 = registerItem("normal_badge_2", BadgeItem("tooltip.elebadges.normal_badge_2"))
        //TIER 3
        val FIREBADGE_3: class_1792 = registerItem("fire_badge_3", BadgeItem("tooltip.elebadges.fire_badge_3"))
        /**
         * Tier 3 again lists all eighteen elements in the tier 1 order, each with the suffix _3 in
         * both the registry path and the tooltip key.
         */
        val WATERBADGE_3: class_1792 = registerItem("water_badge_3", BadgeItem("tooltip.elebadges.water_badge_3"))
        val GRASSBADGE_3: class_1792 = registerItem("grass_badge_3", BadgeItem("tooltip.elebadges.grass_badge_3"))
        val ELECTRICBADGE_3: class_1792 = registerItem("electric_badge_3", BadgeItem("tooltip.elebadges.electric_badge_3"))
        val ICEBADGE_3: class_1792 = registerItem("ice_badge_3", BadgeItem("tooltip.elebadges.ice_badge_3"))
        val FIGHTINGBADGE_3: class_1792 = registerItem("fighting_badge_3", BadgeItem("tooltip.elebadges.fighting_badge_3"))
        val POISONBADGE_3: class_1792 = registerItem("poison_badge_3", BadgeItem("tooltip.elebadges.poison_badge_3"))
        val GROUNDBADGE_3: class_1792 = registerItem("ground_badge_3", BadgeItem("tooltip.elebadges.ground_badge_3"))
        val FLYINGBADGE_3: class_1792 = registerItem("flying_badge_3", BadgeItem("tooltip.elebadges.flying_badge_3"))
        val PSYCHICBADGE_3: class_1792 = registerItem("psychic_badge_3", BadgeItem("tooltip.elebadges.psychic_badge_3"))
        val BUGBADGE_3: class_1792 = registerItem("bug_badge_3", BadgeItem("tooltip.elebadges.bug_badge_3"))
        val ROCKBADGE_3: class_1792 = registerItem("rock_badge_3", BadgeItem("tooltip.elebadges.rock_badge_3"))
        val GHOSTBADGE_3: class_1792 = registerItem("ghost_badge_3", BadgeItem("tooltip.elebadges.ghost_badge_3"))
        val DRAGONBADGE_3: class_1792 = registerItem("dragon_badge_3", BadgeItem("tooltip.elebadges.dragon_badge_3"))
        val DARKBADGE_3: class_1792 = registerItem("dark_badge_3", BadgeItem("tooltip.elebadges.dark_badge_3"))
        val STEELBADGE_3: class_1792 = registerItem("steel_badge_3", BadgeItem("tooltip.elebadges.steel_badge_3"))
        val FAIRYBADGE_3: class_1792 = registerItem("fairy_badge_3", BadgeItem("tooltip.elebadges.fairy_badge_3"))
        val NORMALBADGE_3: class_1792 = registerItem("normal_badge_3", BadgeItem("tooltip.elebadges.normal_badge_3"))
        //TIER 4
        val FIREBADGE_4: class_1792 = registerItem("fire_badge_4", BadgeItem("tooltip.elebadges.fire_badge_4"))
        /**
         * Tier 4 lists seventeen badges. No fairy entry sits between steel and normal, so no
         * FAIRYBADGE_4 field exists to refer to. Tier 5 below holds a single electric badge.
         */
        val WATERBADGE_4: class_1792 = registerItem("water_badge_4", BadgeItem("tooltip.elebadges.water_badge_4"))
        val GRASSBADGE_4: class_1792 = registerItem("grass_badge_4", BadgeItem("tooltip.elebadges.grass_badge_4"))
        val ELECTRICBADGE_4: class_1792 = registerItem("electric_badge_4", BadgeItem("tooltip.elebadges.electric_badge_4"))
        val ICEBADGE_4: class_1792 = registerItem("ice_badge_4", BadgeItem("tooltip.elebadges.ice_badge_4"))
        val FIGHTINGBADGE_4: class_1792 = registerItem("fighting_badge_4", BadgeItem("tooltip.elebadges.fighting_badge_4"))
        val POISONBADGE_4: class_1792 = registerItem("poison_badge_4", BadgeItem("tooltip.elebadges.poison_badge_4"))
        val GROUNDBADGE_4: class_1792 = registerItem("ground_badge_4", BadgeItem("tooltip.elebadges.ground_badge_4"))
        val FLYINGBADGE_4: class_1792 = registerItem("flying_badge_4", BadgeItem("tooltip.elebadges.flying_badge_4"))
        val PSYCHICBADGE_4: class_1792 = registerItem("psychic_badge_4", BadgeItem("tooltip.elebadges.psychic_badge_4"))
        val BUGBADGE_4: class_1792 = registerItem("bug_badge_4", BadgeItem("tooltip.elebadges.bug_badge_4"))
        val ROCKBADGE_4: class_1792 = registerItem("rock_badge_4", BadgeItem("tooltip.elebadges.rock_badge_4"))
        val GHOSTBADGE_4: class_1792 = registerItem("ghost_badge_4", BadgeItem("tooltip.elebadges.ghost_badge_4"))
        val DRAGONBADGE_4: class_1792 = registerItem("dragon_badge_4", BadgeItem("tooltip.elebadges.dragon_badge_4"))
        val DARKBADGE_4: class_1792 = registerItem("dark_badge_4", BadgeItem("tooltip.elebadges.dark_badge_4"))
        val STEELBADGE_4: class_1792 = registerItem("steel_badge_4", BadgeItem("tooltip.elebadges.steel_badge_4"))
        val NORMALBADGE_4: class_1792 = registerItem("normal_badge_4", BadgeItem("tooltip.elebadges.normal_badge_4"))
        //TIER 5
        val ELECTRICBADGE_5: class_1792 = registerItem("electric_badge_5", BadgeItem("tooltip.elebadges.electric_badge_5"))

        /**
         * Builds an identifier from the fixed namespace "elebadges" and the given path, then
         * passes it with the item to the registry call on class_7923.field_41178. It returns
         * whatever that call returns, and the fields store that result. For example,
         * registerItem("rock_badge_3", ...) uses the identifier elebadges:rock_badge_3.
         */
        private fun registerItem(name: String, item: class_1792): class_1792 {
            return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("elebadges", name), item)
        }

        /**
         * Only subscribes a listener, so nothing is added to the group until the event fires.
         * Because this is a companion member, calling it first initializes every item field above,
         * which puts all registrations ahead of the listener.
         */
        fun registerModItems(){
            ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register{
                // The lambda receives a platform-typed value from the Java event interface. This
                // check skips customTools when that value is null, instead of failing on
                // customTools' non-null parameter.
                if (it != null) {
                    customTools(it)
                }
            }
        }
        /**
         * Appends items in the order of the calls, and that is the order they appear in within the
         * group: the test badge first, then tiers 1, 2 and 3, each in the same element order as
         * the fields. The tier 4 and tier 5 fields are not passed here, so this method registers
         * them without placing them in the group. In total there are fifty-five calls: one test
         * badge plus three tiers of eighteen.
         */
        private fun customTools(entries: FabricItemGroupEntries) {
            // The test badge comes first, ahead of every tiered badge, because its call comes
            // first.
            entries.method_45421(TESTBADGE)
            // These eighteen calls cover tier 1, from fire to normal, matching the field order so
            // that the group shows the elements in the same sequence in every tier.
            entries.method_45421(FIREBADGE_1)
            entries.method_45421(WATERBADGE_1)
            entries.method_45421(GRASSBADGE_1)
            entries.method_45421(ELECTRICBADGE_1)
            entries.method_45421(ICEBADGE_1)
            entries.method_45421(FIGHTINGBADGE_1)
            entries.method_45421(POISONBADGE_1)
            entries.method_45421(GROUNDBADGE_1)
            entries.method_45421(FLYINGBADGE_1)
            entries.method_45421(PSYCHICBADGE_1)
            entries.method_45421(BUGBADGE_1)
            entries.method_45421(ROCKBADGE_1)
            entries.method_45421(GHOSTBADGE_1)
            entries.method_45421(DRAGONBADGE_1)
            entries.method_45421(DARKBADGE_1)
            entries.method_45421(STEELBADGE_1)
            entries.method_45421(FAIRYBADGE_1)
            entries.method_45421(NORMALBADGE_1)
            // Tier 2 starts here, directly after NORMALBADGE_1, so each tier forms one contiguous
            // run of eighteen entries.
            entries.method_45421(FIREBADGE_2)
            entries.method_45421(WATERBADGE_2)
            entries.method_45421(GRASSBADGE_2)
            entries.method_45421(ELECTRICBADGE_2)
            entries.method_45421(ICEBADGE_2)
            entries.method_45421(FIGHTINGBADGE_2)
            entries.method_45421(POISONBADGE_2)
            entries.method_45421(GROUNDBADGE_2)
            entries.method_45421(FLYINGBADGE_2)
            entries.method_45421(PSYCHICBADGE_2)
            entries.method_45421(BUGBADGE_2)
            entries.method_45421(ROCKBADGE_2)
            entries.method_45421(GHOSTBADGE_2)
            entries.method_45421(DRAGONBADGE_2)
            entries.method_45421(DARKBADGE_2)
            entries.method_45421(STEELBADGE_2)
            entries.method_45421(FAIRYBADGE_2)
            entries.method_45421(NORMALBADGE_2)
            // Tier 3 starts here and runs to the end of the method, again in the tier 1 element
            // order.
            entries.method_45421(FIREBADGE_3)
            entries.method_45421(WATERBADGE_3)
            entries.method_45421(GRASSBADGE_3)
            entries.method_45421(ELECTRICBADGE_3)
            entries.method_45421(ICEBADGE_3)
            entries.method_45421(FIGHTINGBADGE_3)
            entries.method_45421(POISONBADGE_3)
            entries.method_45421(GROUNDBADGE_3)
            entries.method_45421(FLYINGBADGE_3)
            entries.method_45421(PSYCHICBADGE_3)
            entries.method_45421(BUGBADGE_3)
            entries.method_45421(ROCKBADGE_3)
            entries.method_45421(GHOSTBADGE_3)
            entries.method_45421(DRAGONBADGE_3)
            entries.method_45421(DARKBADGE_3)
            entries.method_45421(STEELBADGE_3)
            entries.method_45421(FAIRYBADGE_3)
            // This is the last entry in the group. Registering a badge does not list it anywhere,
            // so any badge that should appear in the group needs its own call placed in this
            // sequence.
            entries.method_45421(NORMALBADGE_3)
        }
    }
}
