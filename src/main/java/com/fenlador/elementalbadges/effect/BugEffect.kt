/*
 * Empty status effect type, registered in ModEffects with no attribute modifiers.
 */
package com.fenlador.elementalbadges.effect

import net.minecraft.class_1291
import net.minecraft.class_4081

class BugEffect(category: class_4081, color: Int) : class_1291(category, color) {

}
