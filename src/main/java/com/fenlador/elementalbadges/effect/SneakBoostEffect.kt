/*
 * Forwards category and color to class_1291 unchanged, adding no behaviour.
 */
package com.fenlador.elementalbadges.effect

import net.minecraft.class_1291
import net.minecraft.class_4081

class SneakBoostEffect(category: class_4081, color: Int) : class_1291(category, color)
