/*
 * Data-generation entrypoint that adds no providers, so it generates nothing.
 */
package com.fenlador.elementalbadges

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

class EleBadgesDataGen : DataGeneratorEntrypoint {
    override fun onInitializeDataGenerator(generator: FabricDataGenerator) {
    }
}
