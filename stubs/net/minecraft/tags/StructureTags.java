// Stand-in for Minecraft.
package net.minecraft.tags;

import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
	public static final TagKey<Structure> f_215886_ = new TagKey<>("minecraft:on_treasure_maps");
}
