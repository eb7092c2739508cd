// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class StructurePlacement {
	public BlockPos m_227039_(ChunkPos chunkPos) {
		return new BlockPos(chunkPos.f_45578_() << 4, 0, chunkPos.f_45579_() << 4);
	}
}
