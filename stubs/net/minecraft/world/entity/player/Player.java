// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
	public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
	public final AbstractContainerMenu f_36096_ = new AbstractContainerMenu();
	private final Inventory inventory = new Inventory();
	private final GameProfile profile;

	public Player(ServerLevel level, GameProfile profile) {
		super(level);
		this.profile = profile;
	}

	public GameProfile m_36316_() {
		return profile;
	}

	public Component m_7755_() {
		return Component.m_237113_(profile.getName());
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public ItemStack m_21206_() {
		return ItemStack.EMPTY;
	}

	public void m_36176_(ItemStack stack, boolean randomly) {
		// Ignores randomly and only appends to droppedItems; Minecraft spawns an item entity.
		level.droppedItems.add(stack);
	}
}
