// Stand-in for Minecraft.
package net.minecraft.util;

public final class Mth {
	public static float m_14177_(float degrees) {
		float wrapped = degrees % 360.0F;
		return wrapped >= 180.0F ? wrapped - 360.0F : wrapped < -180.0F ? wrapped + 360.0F : wrapped;
	}
}
