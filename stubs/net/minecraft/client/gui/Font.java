// Stand-in for Minecraft.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
	public final List<Drawn> drawn = new ArrayList<>();

	public int m_92852_(Component text) {
		return text.getString().length() * 6;
	}

	public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource bufferSource,
		DisplayMode mode, int backgroundColor, int packedLight) {
		// Records the text and its transformed start, unlike Minecraft's Font, which renders
		// glyphs.
		drawn.add(new Drawn(text.getString(), pose.transformPosition(new Vector3f(x, y, 0.0F))));
		return (int) x + m_92852_(text);
	}

	public enum DisplayMode { NORMAL }

	public record Drawn(String text, Vector3f position) {
	}
}
