/*
 * Server-side entry point. It registers the items, item groups, status effects and combat
 * handlers, then runs the badge check for every online player on each server tick.
 */
package com.fenlador.elementalbadges

import com.fenlador.elementalbadges.effect.ModEffects
import com.fenlador.elementalbadges.event.CombatEventHandler
import com.fenlador.elementalbadges.item.BadgeCheck
import com.fenlador.elementalbadges.item.ModItemGroups
import com.fenlador.elementalbadges.item.ModItems
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents

@Suppress("UNUSED")
object EleBadges : ModInitializer {
	const val MOD_ID = "elebadges"

	override fun onInitialize() {
		ModItems.registerModItems()
		ModItemGroups.registerItemGroups()
		// ModEffects registers its effects while its object initializes, and this call is what
		// sets that off during startup.
		ModEffects.initialize()

		CombatEventHandler.register()

		// Runs at the end of every server tick, so checkBadges is called once per tick for each
		// player and its cost grows with the player count.
		ServerTickEvents.END_SERVER_TICK.register(ServerTickEvents.EndTick { server ->
			val players = server.method_3760().method_14571()

			for (player in players) {
				val world = player.method_37908()
				BadgeCheck.checkBadges(world, player)
			}
		})
	}
}
