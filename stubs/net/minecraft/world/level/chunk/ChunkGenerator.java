// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class ChunkGenerator {
	public static Pair<BlockPos, Holder<Structure>> m_223198_(Set<Holder<Structure>> structures, LevelReader level,
		StructureManager structureManager, boolean skipKnownStructures, StructurePlacement placement, ChunkPos chunkPos) {
		Holder<Structure> start = structureManager.starts.get(chunkPos);
		// Ignores skipKnownStructures and checks only recorded starts, unlike Minecraft.
		return start != null && structures.contains(start) ? Pair.of(placement.m_227039_(chunkPos), start) : null;
	}
}
