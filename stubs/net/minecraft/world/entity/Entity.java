// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Entity {
	public final ServerLevel level;
	private final CompoundTag persistentData = new CompoundTag();
	public double x;
	public double z;
	public float yRot;

	public Entity(ServerLevel level) {
		this.level = level;
	}

	public Vec3 m_20182_() {
		// y is always 0 here, unlike a real entity's position.
		return new Vec3(x, 0.0, z);
	}

	public double m_20185_() {
		return x;
	}

	public double m_20189_() {
		return z;
	}

	public float m_146908_() {
		return yRot;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}
}
