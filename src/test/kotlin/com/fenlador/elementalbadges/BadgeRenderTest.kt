/*
 * Renders a player through the player renderer's feature layers and checks what the badge layer
 * records. A worn badge must become one full-white, fully lit quad with its item texture, leaving
 * the matrix stack as found. The quad must follow the body part, and test_badge is drawn with
 * normal_badge_1's texture.
 */
package com.fenlador.elementalbadges

import com.fenlador.elementalbadges.TestMod.game
import com.fenlador.elementalbadges.TestMod.join
import com.fenlador.elementalbadges.TestMod.wear
import net.fabricmc.loader.standin.Game
import net.fabricmc.loader.standin.Recorder
import net.minecraft.class_4587
import net.minecraft.class_4608
import net.minecraft.class_572
import org.joml.Matrix4f
import org.joml.Vector3f
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BadgeRenderTest {
    /**
     * single() fails unless exactly one buffer was drawn into.
     */
    private fun vertices(recorder: Recorder): List<Recorder.Vertex> = recorder.buffers().values.single().vertices

    private fun assertNear(expected: Vector3f, actual: Vector3f) =
        assertTrue(expected.distance(actual) < 1e-5, "expected $expected, got $actual")

    @Test
    fun wornBadgeIsOneTexturedQuadOnTheBody() {
        val player = join()
        wear(player, "elebadges:fire_badge_1")
        val matrices = class_4587()
        val top = matrices.method_23760()
        val recorder = game.render(player, matrices)

        assertEquals("elebadges:textures/item/fire_badge_1.png", recorder.buffers().keys.single().texture().toString())
        val quad = vertices(recorder)
        // A 0.2 by 0.2 square: x from -0.02 to 0.18, y from 0.1 to 0.3, all at z -0.14.
        val corners = listOf(Vector3f(-0.02f, 0.1f, -0.14f), Vector3f(0.18f, 0.1f, -0.14f), Vector3f(0.18f, 0.3f, -0.14f), Vector3f(-0.02f, 0.3f, -0.14f))
        assertEquals(4, quad.size)
        for ((vertex, corner) in quad.zip(corners)) {
            assertNear(corner, vertex.position)
            assertNear(Vector3f(0f, 0f, 1f), vertex.normal)
            assertEquals(listOf(255, 255, 255, 255), vertex.color.toList())
            assertEquals(class_4608.field_21444, vertex.overlay)
            assertEquals(Game.FULL_LIGHT, vertex.light)
        }
        assertEquals(listOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f), quad.flatMap { it.uv.toList() })
        // The same top entry with an identity matrix shows every push was matched by a pop.
        assertSame(top, matrices.method_23760())
        assertEquals(Matrix4f(), top.position)
    }

    @Test
    fun badgeFollowsTheBodyAndFallsBackToTheNormalTexture() {
        val player = join()
        // Nothing is drawn while the chest slot is empty.
        assertTrue(game.render(player, class_4587()).buffers().isEmpty())

        wear(player, "elebadges:test_badge")
        val body = (game.renderers()["minecraft:player"]!!.method_4038() as class_572<*>).field_3391
        // Moving the body pivot by 16 must move the quad's y by 1.0, from 0.1 to 1.1.
        body.pivotY = 16f
        try {
            val recorder = game.render(player, class_4587())
            assertEquals("elebadges:textures/item/normal_badge_1.png", recorder.buffers().keys.single().texture().toString())
            assertNear(Vector3f(-0.02f, 1.1f, -0.14f), vertices(recorder)[0].position)
        } finally {
            // The model is shared by every render, so the pivot is reset even when an assertion
            // fails.
            body.pivotY = 0f
        }
    }
}
