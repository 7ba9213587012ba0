// Stand-in for Fabric API's FabricDataGenerator: a parameter type only, as no data generation runs here.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
    private FabricDataGenerator() {
    }
}
