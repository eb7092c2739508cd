// Stand-in for Forge.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type getType, ForgeConfigSpec spec, String modId) {
	public String fileName() {
		return modId + "-" + getType.name().toLowerCase(Locale.ROOT) + ".toml";
	}

	public enum Type { COMMON, CLIENT, SERVER }
}
