// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
	public static final Set<LootContextParam<?>> f_81411_ = Set.of(LootContextParams.f_81460_);
}
