/*
 * Draws the distance from the client player to a treasure target under the centre of a rendered
 * map. After render finishes, when Config.enableDistanceDisplay is on, the client player and level
 * exist and the map's f_77887_ matches the level's m_46472_(), it looks up a target by player and
 * map id, then falls back to the map data. The horizontal distance is rounded, put into a
 * translatable component and drawn over a dark quad with the same buffer source and light as the
 * map.
 */
package org.hp.treasure_map_tweaks.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.MapRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.hp.treasure_map_tweaks.common.TreasureMapTarget;
import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MapRenderer.class)
public abstract class MapRendererMixin {
	private static final Logger LOGGER = LogUtils.getLogger();

	@Unique
	private static boolean treasureMapTweaks$loggedDistanceRenderer;

	@Inject(method = "render", at = @At("TAIL"))
	private void treasureMapTweaks$renderDistance(
		PoseStack poseStack,
		MultiBufferSource bufferSource,
		int mapId,
		MapItemSavedData data,
		boolean renderOnFrame,
		int packedLight,
		CallbackInfo ci
	) {
		if (!Config.enableDistanceDisplay) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null || minecraft.f_91073_ == null
			|| data.f_77887_ != minecraft.f_91073_.m_46472_()) {
			return;
		}

		// The player-and-id lookup is tried first, and the lookup on the map data is used only
		// when that finds nothing.
		TreasureMapTarget target = TreasureMapData.findTarget(minecraft.f_91074_, mapId);
		if (target == null) {
			target = TreasureMapData.findTarget(data);
		}

		if (target == null) {
			return;
		}

		if (!treasureMapTweaks$loggedDistanceRenderer && LOGGER.isDebugEnabled()) {
			LOGGER.debug("Treasure map distance renderer active for map {} with target ({}, {})", mapId, target.x(), target.z());
			treasureMapTweaks$loggedDistanceRenderer = true;
		}

		// Only x and z count, rounded to the nearest block: target (100, 0) and player (40, 80)
		// give hypot(60, -80) = 100.
		long distance = Math.round(
			Math.hypot(target.x() - minecraft.f_91074_.m_20185_(), target.z() - minecraft.f_91074_.m_20189_())
		);
		Component text = Component.m_237110_("treasure_map_tweaks.distance", distance);
		Font font = minecraft.f_91062_;
		float textWidth = font.m_92852_(text);

		poseStack.m_85836_();
		// With the 0.5 factor applied next, the label is textWidth * 0.5 wide, so moving left by
		// textWidth * 0.25 centres it on x 64; text 40 wide spans 54 to 74.
		poseStack.m_252880_(64.0F - textWidth * 0.25F, 64.0F, -0.03F);
		poseStack.m_85841_(0.5F, 0.5F, 1.0F);
		Matrix4f textPose = poseStack.m_85850_().m_252922_();
		VertexConsumer background = bufferSource.m_6299_(RenderType.m_269058_());
		// Packed ARGB with zero colour bits and alpha 0xC0, giving a partly transparent black.
		int backgroundColor = 0xC0000000;
		// The four vertices outline a rectangle from (-2, -2) to (textWidth + 2, 10) in text
		// units, which pads the 9-unit line by 2 on top and the sides and by 1 below.
		background.m_252986_(textPose, -2.0F, -2.0F, 0.0F).m_193479_(backgroundColor).m_85969_(packedLight).m_5752_();
		background.m_252986_(textPose, -2.0F, 9.0F + 1.0F, 0.0F).m_193479_(backgroundColor).m_85969_(packedLight).m_5752_();
		background.m_252986_(textPose, textWidth + 2.0F, 9.0F + 1.0F, 0.0F).m_193479_(backgroundColor).m_85969_(packedLight).m_5752_();
		background.m_252986_(textPose, textWidth + 2.0F, -2.0F, 0.0F).m_193479_(backgroundColor).m_85969_(packedLight).m_5752_();
		// Text is drawn at the origin of the same matrix, so it sits inside the quad.
		font.m_272077_(text, 0.0F, 0.0F, -1, false, textPose, bufferSource, Font.DisplayMode.NORMAL, Integer.MIN_VALUE, packedLight);
		// Paired with the m_85836_ call above, this closes the bracket around the offset and
		// scale.
		poseStack.m_85849_();
	}
}
