/*
 * Creates and registers the mod's status effects. Each is built from a class_1291 subclass with a
 * category and a color, given attribute modifiers through method_5566, and stored as the
 * class_6880 handle that registration returns. All the work happens in the init block, which
 * Kotlin runs the first time the object is touched. initialize() exists to cause that first touch
 * at startup, and it prints the id of one effect. Other code reads the public fields to refer to
 * the registered effects.
 */
package com.fenlador.elementalbadges.effect

import net.minecraft.class_1291
import net.minecraft.class_1322
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_4081
import net.minecraft.class_5134
import net.minecraft.class_6880
import net.minecraft.class_7923

object ModEffects {

    /**
     * Handles returned by registration, each assigned once in the init block. Reading any of them
     * first runs the whole init block, so the effects are always registered together.
     */
    val LONG_REACH: class_6880<class_1291>
    val HEART_BOOST: class_6880<class_1291>
    val STEP_HEIGHT: class_6880<class_1291>
    val MINING_SPEED: class_6880<class_1291>
    val JUMP_BOOST: class_6880<class_1291>
    val ARMOR_BOOST: class_6880<class_1291>
    val SWIM_BOOST: class_6880<class_1291>
    val GHOSTLY: class_6880<class_1291>
    val OXYGEN_BOOST: class_6880<class_1291>
    val BURN_RESISTANCE: class_6880<class_1291>
    val SNEAK_BOOST: class_6880<class_1291>
    val GRAVITY: class_6880<class_1291>
    val BUG_BADGE_EFFECT: class_6880<class_1291>
    val POISON_BADGE_EFFECT: class_6880<class_1291>

    /**
     * Every effect uses category field_18271 and color 0xFFD700. Each method_5566 call adds one
     * modifier, given as attribute, identifier, amount and operation, and the effect applies it
     * while active.
     */
    init {
        // Two modifiers on two attributes, each with amount 0.5 and operation field_6330. Their
        // identifiers end in .block and .entity, which keeps them distinct.
        LONG_REACH = registerStatusEffect("long_reach", LongReachEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_47758,
                class_2960.method_60656("effect.long_reach.block"),
                0.5,
                class_1322.class_1323.field_6330
            )
            method_5566(
                class_5134.field_47759,
                class_2960.method_60656("effect.long_reach.entity"),
                0.5,
                class_1322.class_1323.field_6330
            )
        })

        // Modifier identifiers come from method_60656 with a path alone. The registry ids in
        // registerStatusEffect, by contrast, are built with the explicit elebadges namespace.
        HEART_BOOST = registerStatusEffect("heart_boost", HeartBoostEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_23716,
                class_2960.method_60656("effect.heart_boost"),
                0.5,
                class_1322.class_1323.field_6330
            )
        })

        STEP_HEIGHT = registerStatusEffect("step_height", StepHeightEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_47761,
                class_2960.method_60656("effect.step_height"),
                1.67,
                class_1322.class_1323.field_6330
            )
        })

        // The mining, jump, armor, swim, ghostly and oxygen modifiers use operation field_6328.
        // The reach, heart, step, burn, sneak and gravity modifiers use field_6330. The operation
        // decides how each amount combines with its attribute.
        MINING_SPEED = registerStatusEffect("mining_speed", MiningSpeedEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_51581,
                class_2960.method_60656("effect.mining_speed"),
                0.5,
                class_1322.class_1323.field_6328
            )
        })

        JUMP_BOOST = registerStatusEffect("jump_boost", JumpBoostEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_23728,
                class_2960.method_60656("effect.jump_strength"),
                0.18,
                class_1322.class_1323.field_6328
            )
            // The identifier names fall damage, but the code only sets amount -1.0 with operation
            // field_6328 on attribute field_49077, separate from the 0.18 jump modifier.
            method_5566(
                class_5134.field_49077,
                class_2960.method_60656("effect.falldamage_reduce"),
                -1.0,
                class_1322.class_1323.field_6328
            )
        })

        ARMOR_BOOST = registerStatusEffect("armor_boost", ArmorBoostEffect(class_4081.field_18271, 0xFFD700).apply {
            // Both armor modifiers share the identifier effect.armor_boost but target different
            // attributes, with amounts 4.0 and 2.0.
            method_5566(
                class_5134.field_23724,
                class_2960.method_60656("effect.armor_boost"),
                4.0,
                class_1322.class_1323.field_6328
            )
            method_5566(
                class_5134.field_23725,
                class_2960.method_60656("effect.armor_boost"),
                2.0,
                class_1322.class_1323.field_6328
            )
        })

        SWIM_BOOST = registerStatusEffect("swim_boost", SwimSpeedEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_51578,
                class_2960.method_60656("effect.swim_speed"),
                0.35,
                class_1322.class_1323.field_6328
            )
        })

        // All three modifiers reuse the identifier effect.knockback_resistance on three different
        // attributes, with amounts 0.2, 1.0 and 0.3.
        GHOSTLY = registerStatusEffect("ghostly", GhostlyEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_23718,
                class_2960.method_60656("effect.knockback_resistance"),
                0.2,
                class_1322.class_1323.field_6328
            )
            method_5566(
                class_5134.field_51580,
                class_2960.method_60656("effect.knockback_resistance"),
                1.0,
                class_1322.class_1323.field_6328
            )
            method_5566(
                class_5134.field_51582,
                class_2960.method_60656("effect.knockback_resistance"),
                0.3,
                class_1322.class_1323.field_6328
            )
        })

        OXYGEN_BOOST = registerStatusEffect("oxygen_boost", OxygenBoostEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_51583,
                class_2960.method_60656("effect.oxygen_boost"),
                1.0,
                class_1322.class_1323.field_6328
            )
        })

        // Burn resistance and gravity are the only effects here with negative amounts under
        // field_6330: -0.2 and -0.25.
        BURN_RESISTANCE = registerStatusEffect("burn_resistance", BurnResistanceEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_51579,
                class_2960.method_60656("effect.burn_resistance"),
                -0.2,
                class_1322.class_1323.field_6330
            )
        })

        SNEAK_BOOST = registerStatusEffect("sneak_boost", SneakBoostEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_51584,
                class_2960.method_60656("effect.sneak_boost"),
                0.5,
                class_1322.class_1323.field_6330
            )
        })

        GRAVITY = registerStatusEffect("gravity", GravityEffect(class_4081.field_18271, 0xFFD700).apply {
            method_5566(
                class_5134.field_49078,
                class_2960.method_60656("effect.gravity"),
                -0.25,
                class_1322.class_1323.field_6330
            )
        })

        // The bug and poison effects get no modifiers, and their classes add no behavior, so on
        // their own they change no attribute.
        BUG_BADGE_EFFECT = registerStatusEffect("bug_effect", BugEffect(class_4081.field_18271, 0xFFD700))

        POISON_BADGE_EFFECT = registerStatusEffect("poison_effect", PoisonEffect(class_4081.field_18271, 0xFFD700))
    }

    /**
     * Registers the effect in class_7923.field_41174 through method_47985 under the id
     * elebadges:<name>, then returns the class_6880 handle. The namespace is a literal that
     * matches EleBadges.MOD_ID.
     */
    private fun registerStatusEffect(name: String, statusEffect: class_1291): class_6880<class_1291> {
        return class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655("elebadges", name),
            statusEffect
        )
    }

    /**
     * Reading LONG_REACH here makes the object's init block run first, so every effect is
     * registered before this line prints the id that method_40230 returns.
     */
    fun initialize() {
        println("Registered status effect: ${LONG_REACH.method_40230()}")
    }

}
