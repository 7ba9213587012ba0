/*
 * Builds one creative item group for the mod's badge items and registers it in the item-group
 * registry under the id elebadges:elebadges.badges. The group takes its title from the translation
 * key itemgroup.elebadges.badges and uses a stack of FAIRYBADGE_1 as its icon. Its entries lambda
 * adds each badge item in a fixed order, and that order is the order players see in the tab.
 * Registration happens once, while ModItemGroups is first initialized, through the badges_group
 * property initializer.
 */
package com.fenlador.elementalbadges.item

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup
import net.minecraft.class_1761
import net.minecraft.class_1799
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_7923

object ModItemGroups {
    /**
     * Only logs, but any call first forces Kotlin to initialize this object, which runs the
     * badges_group initializer and so registers the group; call it during mod setup, before the
     * registry is used.
     */
    fun registerItemGroups() {
        println("Registering EleBadges item groups")
    }

    /**
     * Holds whatever the register call returns; the group's title, icon and entry list are all
     * fixed here when it is built, and nothing changes them afterwards.
     */
    val badges_group: class_1761? = class_2378.method_10230(
        class_7923.field_44687,
        class_2960.method_60655("elebadges", "elebadges.badges"),
        FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemgroup.elebadges.badges"))
            .method_47320 { class_1799(ModItems.FAIRYBADGE_1) }
            .method_47317 { displayContext, entries ->
                entries.method_45421(ModItems.ROCKBADGE_1)
                // Entries show in the tab in the order of these calls, and the blank lines between
                // runs do not separate anything in the game. This first run adds 18 items, the _1
                // badge of every type, starting with ROCKBADGE_1 above.
                entries.method_45421(ModItems.WATERBADGE_1)
                entries.method_45421(ModItems.ELECTRICBADGE_1)
                entries.method_45421(ModItems.GRASSBADGE_1)
                entries.method_45421(ModItems.PSYCHICBADGE_1)
                entries.method_45421(ModItems.POISONBADGE_1)
                entries.method_45421(ModItems.FIREBADGE_1)
                entries.method_45421(ModItems.GROUNDBADGE_1)
                entries.method_45421(ModItems.DARKBADGE_1)
                entries.method_45421(ModItems.FLYINGBADGE_1)
                entries.method_45421(ModItems.BUGBADGE_1)
                entries.method_45421(ModItems.NORMALBADGE_1)
                entries.method_45421(ModItems.GHOSTBADGE_1)
                entries.method_45421(ModItems.FIGHTINGBADGE_1)
                entries.method_45421(ModItems.STEELBADGE_1)
                entries.method_45421(ModItems.ICEBADGE_1)
                entries.method_45421(ModItems.DRAGONBADGE_1)
                entries.method_45421(ModItems.FAIRYBADGE_1)

                // From here the runs mix tiers: this run of 9 holds mostly _2 badges, but later
                // runs put items such as GRASSBADGE_4 before GRASSBADGE_3. Move calls to reorder
                // the tab.
                entries.method_45421(ModItems.ROCKBADGE_2)
                entries.method_45421(ModItems.FIGHTINGBADGE_2)
                entries.method_45421(ModItems.ELECTRICBADGE_2)
                entries.method_45421(ModItems.FIREBADGE_2)
                entries.method_45421(ModItems.NORMALBADGE_2)
                entries.method_45421(ModItems.FLYINGBADGE_2)
                entries.method_45421(ModItems.PSYCHICBADGE_2)
                entries.method_45421(ModItems.WATERBADGE_2)
                entries.method_45421(ModItems.DARKBADGE_2)

                entries.method_45421(ModItems.ROCKBADGE_3)
                entries.method_45421(ModItems.GRASSBADGE_2)
                entries.method_45421(ModItems.FIGHTINGBADGE_3)
                entries.method_45421(ModItems.WATERBADGE_3)
                entries.method_45421(ModItems.GHOSTBADGE_2)
                entries.method_45421(ModItems.STEELBADGE_2)
                entries.method_45421(ModItems.ICEBADGE_2)
                entries.method_45421(ModItems.ELECTRICBADGE_3)
                entries.method_45421(ModItems.FAIRYBADGE_2)

                // ELECTRICBADGE has five entries across these runs (_1 to _5), while the other
                // types have at most four.
                entries.method_45421(ModItems.GRASSBADGE_4)
                entries.method_45421(ModItems.NORMALBADGE_3)
                entries.method_45421(ModItems.BUGBADGE_2)
                entries.method_45421(ModItems.ELECTRICBADGE_4)
                entries.method_45421(ModItems.GROUNDBADGE_2)
                entries.method_45421(ModItems.FLYINGBADGE_3)
                entries.method_45421(ModItems.ICEBADGE_3)
                entries.method_45421(ModItems.DRAGONBADGE_2)
                entries.method_45421(ModItems.POISONBADGE_2)
                entries.method_45421(ModItems.WATERBADGE_4)

                entries.method_45421(ModItems.BUGBADGE_3)
                entries.method_45421(ModItems.ROCKBADGE_4)
                entries.method_45421(ModItems.FIGHTINGBADGE_4)
                entries.method_45421(ModItems.GRASSBADGE_3)
                entries.method_45421(ModItems.ELECTRICBADGE_5)
                entries.method_45421(ModItems.FAIRYBADGE_3)
                entries.method_45421(ModItems.PSYCHICBADGE_3)
                entries.method_45421(ModItems.ICEBADGE_4)

                entries.method_45421(ModItems.POISONBADGE_3)
                entries.method_45421(ModItems.FIREBADGE_3)
                entries.method_45421(ModItems.GROUNDBADGE_3)
                entries.method_45421(ModItems.GHOSTBADGE_3)
                entries.method_45421(ModItems.STEELBADGE_3)
                entries.method_45421(ModItems.DARKBADGE_3)
                entries.method_45421(ModItems.DRAGONBADGE_3)

                // A badge item left out of this lambda is missing from this tab, and one added
                // twice appears twice, so add each new item here exactly once.
                entries.method_45421(ModItems.FLYINGBADGE_4)
                entries.method_45421(ModItems.BUGBADGE_4)
                entries.method_45421(ModItems.NORMALBADGE_4)
                entries.method_45421(ModItems.PSYCHICBADGE_4)
                entries.method_45421(ModItems.POISONBADGE_4)
                entries.method_45421(ModItems.FIREBADGE_4)
                entries.method_45421(ModItems.GROUNDBADGE_4)
                entries.method_45421(ModItems.GHOSTBADGE_4)
                entries.method_45421(ModItems.STEELBADGE_4)
                entries.method_45421(ModItems.DARKBADGE_4)
                // The lambda ends here and method_47324 builds the group, which is then passed to
                // the register call.
                entries.method_45421(ModItems.DRAGONBADGE_4)
            }.method_47324()
    )
}
