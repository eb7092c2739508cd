/*
 * Cuts short the generator's per-chunk structure check when TreasureMapSearchContext.isExcluded
 * accepts the chunk's placement position, so callers see no structure there and search other
 * chunks; the mixin holds no state, and all exclusion rules live in TreasureMapSearchContext.
 */
package org.hp.treasure_map_tweaks.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.hp.treasure_map_tweaks.common.TreasureMapSearchContext;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkGenerator.class)
public abstract class ChunkGeneratorMixin {
	/**
	 * A candidate used by the searching player counts as absent, so the search goes on.
	 */
	@Inject(method = "getStructureGeneratePosition", at = @At("HEAD"), cancellable = true)
	private static void treasureMapTweaks$skipUsedTarget(Set<Holder<Structure>> structures, LevelReader level, StructureManager structureManager,
		boolean skipKnownStructures, StructurePlacement placement, ChunkPos chunkPos, CallbackInfoReturnable<Pair<BlockPos, Holder<Structure>>> cir) {
		// Exclusions are matched on the block position that placement.m_227039_ yields, not on the
		// chunk coordinates.
		if (TreasureMapSearchContext.isExcluded(placement.m_227039_(chunkPos))) {
			// Cancelling at HEAD with null skips the original body, and callers read null as no
			// structure in this chunk.
			cir.setReturnValue(null);
		}
	}
}
