// Stand-in for Minecraft.
package net.minecraft.world.item;

public final class Items {
	public static final Item f_42676_ = new Item();
	public static final Item FILLED_MAP = new MapItem();
}
