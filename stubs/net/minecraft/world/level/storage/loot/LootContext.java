// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
	public final ServerLevel level;
	private final LootParams params;

	LootContext(LootParams params) {
		this.level = params.params.level;
		this.params = params;
	}

	@SuppressWarnings("unchecked")
	public <T> T m_78953_(LootContextParam<T> param) {
		return (T) params.params.get(param);
	}

	public static class Builder {
		private final LootParams params;

		public Builder(LootParams params) {
			this.params = params;
		}

		public LootContext m_287259_(String randomSequence) {
			// Ignores randomSequence, which Minecraft uses to seed the context's random.
			return new LootContext(params);
		}
	}
}
