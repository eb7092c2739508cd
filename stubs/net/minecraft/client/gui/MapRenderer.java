// Stand-in for Minecraft.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapRenderer {
	/**
	 * Draws nothing, unlike Minecraft's map renderer.
	 */
	public void m_168771_(PoseStack poseStack, MultiBufferSource bufferSource, int mapId, MapItemSavedData data, boolean renderOnFrame,
		int packedLight) {
	}
}
