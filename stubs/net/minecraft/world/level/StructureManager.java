// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureManager {
	public final Map<ChunkPos, Holder<Structure>> starts = new HashMap<>();
}
