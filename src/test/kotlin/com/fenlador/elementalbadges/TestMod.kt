package com.fenlador.elementalbadges

import net.fabricmc.loader.standin.Game
import net.minecraft.class_1293
import net.minecraft.class_1309
import net.minecraft.class_3222

/**
 * The mod, started once for the whole run through the stand-in's loader, as the README's client start does. The
 * checks keep per-player state in static maps, so each test takes its own players and mobs.
 */
object TestMod {
    val game: Game = Game.start(true)
    private var joined = 0

    fun join(): class_3222 = game.join("Player${++joined}")

    fun spawn(): class_1309 = game.spawn("Zombie${++joined}")

    /** Puts one of the item in the chest slot; null empties it. */
    fun wear(entity: class_1309, itemId: String?) = game.equip(entity, itemId?.let { Game.item(it) })

    fun grant(player: class_3222, vararg advancementIds: String) =
        advancementIds.forEach { game.advancement(player, game.advancement(it), true) }

    /** Active effects by id. */
    fun effects(entity: class_1309): Map<String, class_1293> = entity.activeEffects().associateBy { it.effect().toString() }

    fun amplifiers(entity: class_1309): Map<String, Int> = effects(entity).mapValues { it.value.amplifier() }
}
