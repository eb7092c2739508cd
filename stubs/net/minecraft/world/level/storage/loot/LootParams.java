// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
	final Builder params;

	private LootParams(Builder params) {
		this.params = params;
	}

	public static class Builder extends HashMap<LootContextParam<?>, Object> {
		final ServerLevel level;

		public Builder(ServerLevel level) {
			this.level = level;
		}

		public <T> Builder m_287286_(LootContextParam<T> param, T value) {
			put(param, value);
			return this;
		}

		public LootParams m_287235_(Set<LootContextParam<?>> required) {
			// Ignores required; Minecraft throws when a required param is missing.
			return new LootParams(this);
		}
	}
}
