/*
 * Draws a small textured square on the chest of any entity whose chest slot holds a BadgeItem, and
 * picks the picture by which badge it is. On each call, method_4199 reads the stack, stops early
 * for anything that is not a badge, and gets a texture id from getBadgeTexture. It then moves the
 * drawing into the space of the model part field_3391 and emits four vertices through
 * renderBadgeQuad. The matrix changes sit between method_22903 and method_22909, so they end when
 * the call ends, and no state is kept between calls.
 */
package com.fenlador.elementalbadges.client.render

import com.fenlador.elementalbadges.item.BadgeItem
import com.fenlador.elementalbadges.item.ModItems

import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1792
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_572

/**
 * One instance is generic over the entity type T and draws on top of a class_572 model supplied by
 * the context. It reads that model at render time through method_17165 and holds no fields of its
 * own.
 */
class BadgeFeatureRenderer<T : class_1309>(context: class_3883<T, class_572<T>>) :
    class_3887<T, class_572<T>>(context) {

    /**
     * Runs once per rendered entity per frame. The limb, animation and head arguments are used
     * only to pose the model, so the badge follows the part it sits on. tickDelta goes unused.
     */
    override fun method_4199(
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
        entity: T,
        limbAngle: Float,
        limbDistance: Float,
        tickDelta: Float,
        animationProgress: Float,
        headYaw: Float,
        headPitch: Float
    ) {
        // The value is named chestStack, and only its item matters here. Its count and other data
        // are ignored.
        val chestStack = entity.method_6118(class_1304.field_6174)
        // This return comes before method_22903, so leaving early never unbalances the matrix
        // pushes and pops.
        if (chestStack.method_7909() !is BadgeItem) return

        // The item is read again rather than cast. getBadgeTexture accepts any class_1792 anyway,
        // so no BadgeItem type is needed past the check.
        val item = chestStack.method_7909()
        val texture = getBadgeTexture(item)

        // Must pair with method_22909 below. Every transform applied after this point is undone
        // there, so the offsets never reach the layers drawn after this one.
        matrices.method_22903()
        // Poses the model with this entity's current angles before the part transform is read. If
        // the two calls were swapped, the badge would use a stale pose and drift from the moving
        // part.
        method_17165().method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch)
        // Applies field_3391's transform to matrices, so the offsets that follow are measured in
        // that part's local space, not the entity's.
        method_17165().field_3391.method_22703(matrices)

        // Передняя грудь
        matrices.method_22904(0.08, 0.2, -0.14)
        // The unit quad from renderBadgeQuad has corners at ±0.5. After this scale it spans ±0.1
        // on x and y, a 0.2 square centred on the offset (0.08, 0.2, -0.14). The 0.01 on z
        // flattens it against the part.
        matrices.method_22905(0.2f, 0.2f, 0.01f)

        // Each texture id gets its own buffer from method_23578, so changing badges changes the
        // texture bound for these four vertices.
        val vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23578(texture))
        // light is passed through unchanged, so the badge takes the same brightness as the entity
        // around it.
        renderBadgeQuad(matrices, vertexConsumer, light)
        matrices.method_22909()
    }

    /**
     * Maps each badge item to an id in the "elebadges" namespace at
     * textures/item/<type>_badge_<n>.png, matching on the item instance. Every type shown has
     * tiers 1 to 3. Tier 4 is listed for every type except FAIRYBADGE. A badge with no branch
     * falls through to the else, so a texture is always returned.
     */
    private fun getBadgeTexture(item: class_1792): class_2960 =
        when (item) {
            // Tiers 1 to 3 are grouped by type. For example, FIREBADGE_2 yields
            // elebadges:textures/item/fire_badge_2.png. The file name must exist under the mod's
            // assets, or the quad draws with a missing texture.
            ModItems.FIREBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/fire_badge_1.png")
            ModItems.FIREBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/fire_badge_2.png")
            ModItems.FIREBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/fire_badge_3.png")

            ModItems.WATERBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/water_badge_1.png")
            ModItems.WATERBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/water_badge_2.png")
            ModItems.WATERBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/water_badge_3.png")

            ModItems.BUGBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/bug_badge_1.png")
            ModItems.BUGBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/bug_badge_2.png")
            ModItems.BUGBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/bug_badge_3.png")

            ModItems.DARKBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/dark_badge_1.png")
            ModItems.DARKBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/dark_badge_2.png")
            ModItems.DARKBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/dark_badge_3.png")

            ModItems.DRAGONBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/dragon_badge_1.png")
            ModItems.DRAGONBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/dragon_badge_2.png")
            ModItems.DRAGONBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/dragon_badge_3.png")

            ModItems.ELECTRICBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/electric_badge_1.png")
            ModItems.ELECTRICBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/electric_badge_2.png")
            ModItems.ELECTRICBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/electric_badge_3.png")

            ModItems.FAIRYBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/fairy_badge_1.png")
            ModItems.FAIRYBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/fairy_badge_2.png")
            ModItems.FAIRYBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/fairy_badge_3.png")

            ModItems.FIGHTINGBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/fighting_badge_1.png")
            ModItems.FIGHTINGBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/fighting_badge_2.png")
            ModItems.FIGHTINGBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/fighting_badge_3.png")

            ModItems.FLYINGBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/flying_badge_1.png")
            ModItems.FLYINGBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/flying_badge_2.png")
            ModItems.FLYINGBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/flying_badge_3.png")

            ModItems.GHOSTBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/ghost_badge_1.png")
            ModItems.GHOSTBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/ghost_badge_2.png")
            ModItems.GHOSTBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/ghost_badge_3.png")

            ModItems.GRASSBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/grass_badge_1.png")
            ModItems.GRASSBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/grass_badge_2.png")
            ModItems.GRASSBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/grass_badge_3.png")

            ModItems.GROUNDBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/ground_badge_1.png")
            ModItems.GROUNDBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/ground_badge_2.png")
            ModItems.GROUNDBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/ground_badge_3.png")

            ModItems.ICEBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/ice_badge_1.png")
            ModItems.ICEBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/ice_badge_2.png")
            ModItems.ICEBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/ice_badge_3.png")

            ModItems.NORMALBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/normal_badge_1.png")
            ModItems.NORMALBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/normal_badge_2.png")
            ModItems.NORMALBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/normal_badge_3.png")

            ModItems.POISONBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/poison_badge_1.png")
            ModItems.POISONBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/poison_badge_2.png")
            ModItems.POISONBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/poison_badge_3.png")

            ModItems.PSYCHICBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/psychic_badge_1.png")
            ModItems.PSYCHICBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/psychic_badge_2.png")
            ModItems.PSYCHICBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/psychic_badge_3.png")

            ModItems.ROCKBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/rock_badge_1.png")
            ModItems.ROCKBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/rock_badge_2.png")
            ModItems.ROCKBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/rock_badge_3.png")

            ModItems.STEELBADGE_1 -> class_2960.method_60655("elebadges", "textures/item/steel_badge_1.png")
            ModItems.STEELBADGE_2 -> class_2960.method_60655("elebadges", "textures/item/steel_badge_2.png")
            ModItems.STEELBADGE_3 -> class_2960.method_60655("elebadges", "textures/item/steel_badge_3.png")

            // The tier 4 entries are listed per type in the same path pattern. A new item added to
            // ModItems needs its own line here; without one, it shows the normal_badge_1 picture.
            ModItems.FIREBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/fire_badge_4.png")
            ModItems.WATERBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/water_badge_4.png")
            ModItems.BUGBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/bug_badge_4.png")
            ModItems.DARKBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/dark_badge_4.png")
            ModItems.DRAGONBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/dragon_badge_4.png")
            ModItems.ELECTRICBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/electric_badge_4.png")
            ModItems.FIGHTINGBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/fighting_badge_4.png")
            ModItems.FLYINGBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/flying_badge_4.png")
            ModItems.GHOSTBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/ghost_badge_4.png")
            ModItems.GRASSBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/grass_badge_4.png")
            ModItems.GROUNDBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/ground_badge_4.png")
            ModItems.ICEBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/ice_badge_4.png")
            ModItems.NORMALBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/normal_badge_4.png")
            ModItems.POISONBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/poison_badge_4.png")
            ModItems.PSYCHICBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/psychic_badge_4.png")
            ModItems.ROCKBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/rock_badge_4.png")
            ModItems.STEELBADGE_4 -> class_2960.method_60655("elebadges", "textures/item/steel_badge_4.png")
            // ELECTRICBADGE is the only type with a tier 5 branch. The else after it also catches
            // BadgeItems added later, such as FAIRYBADGE_4, and draws them with
            // normal_badge_1.png.
            ModItems.ELECTRICBADGE_5 -> class_2960.method_60655("elebadges", "textures/item/electric_badge_5.png")
            else -> class_2960.method_60655("elebadges", "textures/item/normal_badge_1.png")
        }

    /**
     * Emits exactly one quad of four vertices in the local xy-plane at z=0. The corners run
     * (-0.5,-0.5), (0.5,-0.5), (0.5,0.5), (-0.5,0.5), walking the perimeter in order so the buffer
     * reads them as one face. Each vertex carries opaque white colour, so the texture shows
     * unchanged, along with the overlay field_21444, the given light and normal (0,0,1).
     */
    private fun renderBadgeQuad(matrices: class_4587, vertexConsumer: class_4588, light: Int) {
        // The same matrix entry transforms both the positions and the normals, so the normal turns
        // with the part the badge sits on.
        val matrix = matrices.method_23760()
        // UV (0,0) is set at corner (-0.5,-0.5). Each corner's UV equals its position plus 0.5, so
        // the whole texture maps once onto the square.
        vertexConsumer.method_56824(matrix, -0.5f, -0.5f, 0f).method_1336(255, 255, 255, 255).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(matrix, 0f, 0f, 1f)

        // The second corner sits at +x. u becomes 1 while v stays 0.
        vertexConsumer.method_56824(matrix, 0.5f, -0.5f, 0f).method_1336(255, 255, 255, 255).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(matrix, 0f, 0f, 1f)

        // The opposite corner to the first has UV (1,1), which completes the diagonal.
        vertexConsumer.method_56824(matrix, 0.5f, 0.5f, 0f).method_1336(255, 255, 255, 255).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(matrix, 0f, 0f, 1f)

        // The last corner closes the loop back toward the first. Dropping or reordering any vertex
        // would break this quad and the ones that follow in the buffer.
        vertexConsumer.method_56824(matrix, -0.5f, 0.5f, 0f).method_1336(255, 255, 255, 255).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(matrix, 0f, 0f, 1f)
    }
}
