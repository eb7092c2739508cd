// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

	public boolean m_36054_(ItemStack stack) {
		// First empty slot only; no stack merging.
		int slot = f_35974_.indexOf(ItemStack.EMPTY);
		if (slot < 0) {
			return false;
		}
		f_35974_.set(slot, stack);
		return true;
	}
}
