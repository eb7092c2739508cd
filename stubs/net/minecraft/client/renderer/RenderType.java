// Stand-in for Minecraft.
package net.minecraft.client.renderer;

public class RenderType {
	public static RenderType m_269058_() {
		return new RenderType();
	}
}
