/*
 * Checks the mod's items as the game holds them after start: the order of the mod's creative tab,
 * the entries added to the tools tab, and each badge's stack size, equipment slot and tooltip
 * against the English language file.
 */
package com.fenlador.elementalbadges

import com.fenlador.elementalbadges.item.BadgeItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import net.fabricmc.loader.standin.Game
import net.minecraft.class_1304
import net.minecraft.class_2960
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ItemsTest {
    init {
        // Reading TestMod.game starts the game once, filling the item and group registries these
        // tests read.
        TestMod.game
    }

    private fun ids(entries: List<net.minecraft.class_1792>) = entries.map { class_7923.field_41178.idOf(it).path() }

    @Test
    fun creativeTabListsItsEntriesInCollectorOrder() {
        val id = class_2960.method_60655("elebadges", "elebadges.badges")
        val group = Game.group(id)
        assertEquals("Elemental Badges", group.title().string)
        assertEquals("fairy_badge_1", class_7923.field_41178.idOf(group.icon().method_7909()).path())
        // Each short name becomes an item path by turning its underscore into _badge_, so rock_1
        // is rock_badge_1.
        val order = ("rock_1 water_1 electric_1 grass_1 psychic_1 poison_1 fire_1 ground_1 dark_1 flying_1 bug_1 normal_1 " +
            "ghost_1 fighting_1 steel_1 ice_1 dragon_1 fairy_1 rock_2 fighting_2 electric_2 fire_2 normal_2 flying_2 " +
            "psychic_2 water_2 dark_2 rock_3 grass_2 fighting_3 water_3 ghost_2 steel_2 ice_2 electric_3 fairy_2 grass_4 " +
            "normal_3 bug_2 electric_4 ground_2 flying_3 ice_3 dragon_2 poison_2 water_4 bug_3 rock_4 fighting_4 grass_3 " +
            "electric_5 fairy_3 psychic_3 ice_4 poison_3 fire_3 ground_3 ghost_3 steel_3 dark_3 dragon_3 flying_4 bug_4 " +
            "normal_4 psychic_4 poison_4 fire_4 ground_4 ghost_4 steel_4 dark_4 dragon_4").split(" ")
        assertEquals(order.map { it.replace("_", "_badge_") }, ids(Game.groupEntries(id)))
    }

    @Test
    fun toolsTabHoldsTheTestBadgeAndTiersOneToThree() {
        val types = "fire water grass electric ice fighting poison ground flying psychic bug rock ghost dragon dark steel fairy normal".split(" ")
        // test_badge first, then all eighteen types at tier 1, then at 2, then at 3: 1 + 3 × 18 =
        // 55 ids, in exactly this order.
        val expected = listOf("test_badge") + (1..3).flatMap { tier -> types.map { "${it}_badge_$tier" } }
        assertEquals(expected, ids(Game.groupEntries(class_2960.method_60656("tools"))))
    }

    @Test
    fun badgesStackToOneEquipToTheChestAndShowTheirTooltip() {
        val lang = Gson().fromJson(javaClass.getResourceAsStream("/assets/elebadges/lang/en_us.json")!!.reader(), JsonObject::class.java)
        val badges = class_7923.field_41178.ids().filter { it.namespace() == "elebadges" }
        assertEquals(73, badges.size)
        for (id in badges) {
            val item = Game.item(id.toString())
            assertTrue(item is BadgeItem, id.toString())
            // Every badge stacks to one.
            assertEquals(1, item.maxCount)
            assertEquals(class_1304.field_6174, (item as BadgeItem).method_7685())
            // The first tooltip line must match the language file's tooltip.elebadges.<path>
            // entry; a missing key makes get return null and the test fail.
            assertEquals(lang.get("tooltip.elebadges.${id.path()}").asString, Game.tooltip(item)[0].string)
        }
    }
}
