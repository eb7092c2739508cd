// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null);
	public final Item item;
	public CompoundTag tag;

	public ItemStack(Item item) {
		this.item = item;
	}

	public CompoundTag m_41783_() {
		return tag;
	}

	public boolean m_41619_() {
		return item == null;
	}
}
