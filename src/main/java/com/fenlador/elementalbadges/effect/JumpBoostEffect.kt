/*
 * Empty status effect type; ModEffects attaches its attribute modifiers at registration.
 */
package com.fenlador.elementalbadges.effect

import net.minecraft.class_1291
import net.minecraft.class_4081

class JumpBoostEffect(category: class_4081, color: Int) : class_1291(category, color) {

}
