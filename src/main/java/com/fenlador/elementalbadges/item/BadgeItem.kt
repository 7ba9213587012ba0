/*
 * Builds an item type that records each constructed instance in a shared set, returns field_6174
 * from method_7685, and adds a text made from tooltipKey to the tooltip list ahead of the
 * inherited lines.
 */
package com.fenlador.elementalbadges.item

import net.minecraft.class_1304
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_2561
import net.minecraft.class_5151

class BadgeItem(private val tooltipKey: String) : class_1792(class_1792.class_1793().method_7889(1)), class_5151 {
    companion object {
        /**
         * Filled by init with every instance constructed; being a set, each instance is held once.
         */
        private val EQUIPABLE_ITEMS = mutableSetOf<class_1792>()
    }

    init {
        EQUIPABLE_ITEMS += this
    }

    override fun method_7685(): class_1304 {
        return class_1304.field_6174
    }

    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        val tooltipText = class_2561.method_43471(tooltipKey)
        // Added before the super call, so this text comes before any lines the superclass appends.
        tooltip += tooltipText
        super.method_7851(stack, context, tooltip, type)
    }
}
