// Stand-in for Fabric API's AttackEntityCallback, not Fabric's code. The hand and hit result, which the mod never
// reads, are left untyped here.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

@FunctionalInterface
public interface AttackEntityCallback {
    /** Fired when a player attacks an entity. */
    Event<AttackEntityCallback> EVENT = new Event<>();

    class_1269 interact(class_1657 player, class_1937 world, Object hand, class_1297 entity, Object hitResult);
}
