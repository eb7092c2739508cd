// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
	public static Integer m_151131_(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag != null && tag.m_128425_("map", 3) ? (Integer) tag.get("map") : null;
	}

	public static ItemStack create(ServerLevel level, int x, int z, byte scale) {
		ItemStack stack = new ItemStack(Items.FILLED_MAP);
		stack.tag = new CompoundTag();
		stack.tag.m_128365_("map", level.maps.size());
		// Centre is exact; Minecraft snaps it to the scale grid.
		level.maps.add(new MapItemSavedData(x, z, scale, level.m_46472_()));
		return stack;
	}
}
