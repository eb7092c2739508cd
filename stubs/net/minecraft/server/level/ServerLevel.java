// Stand-in for Minecraft.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ServerLevel implements LevelReader {
	public final List<MapItemSavedData> maps = new ArrayList<>();
	public final List<ItemStack> droppedItems = new ArrayList<>();
	private final String dimension;
	private final StructureManager structureManager = new StructureManager();

	public ServerLevel(String dimension) {
		this.dimension = dimension;
	}

	public String m_46472_() {
		return dimension;
	}

	public void addStructure(TagKey<Structure> tag, int x, int z) {
		structureManager.starts.put(new ChunkPos(x >> 4, z >> 4), new Holder<>(new Structure(), tag));
	}

	public BlockPos m_215011_(TagKey<Structure> tag, BlockPos origin, int rings, boolean skipKnownStructures) {
		Set<Holder<Structure>> structures = structureManager.starts.values().stream()
			.filter(structure -> structure.tag().equals(tag)).collect(Collectors.toSet());
		StructurePlacement placement = new StructurePlacement();
		// Returns the first hit found ring by ring in x-then-z order over chunks, whereas
		// Minecraft steps by the placement's spacing and keeps the nearest hit within a ring.
		for (int ring = 0; ring <= rings; ring++) {
			for (int x = -ring; x <= ring; x++) {
				for (int z = -ring; z <= ring; z++) {
					Pair<BlockPos, Holder<Structure>> found = Math.max(Math.abs(x), Math.abs(z)) < ring ? null
						: ChunkGenerator.m_223198_(structures, this, structureManager, skipKnownStructures, placement,
							new ChunkPos((origin.x() >> 4) + x, (origin.z() >> 4) + z));
					if (found != null) {
						return found.getFirst();
					}
				}
			}
		}
		return null;
	}
}
