// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
	/**
	 * Records nothing; Minecraft's consumers write vertices.
	 */
	default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
		return this;
	}

	default VertexConsumer m_193479_(int color) {
		return this;
	}

	default VertexConsumer m_85969_(int packedLight) {
		return this;
	}

	default void m_5752_() {
	}
}
