/*
 * Keeps each player's used treasure targets as packed longs in a long array inside the player's
 * PERSISTED_NBT_TAG compound. loadUsedTargets returns a new set filled from that array and never
 * creates anything. rememberTarget reads the array again, adds one packed position, and writes the
 * whole array back only when the position is new.
 */
package org.hp.treasure_map_tweaks.common;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class TreasureMapPlayerData {
    public static final String USED_TARGETS_TAG = "treasure_map_tweaks_used_targets";

    private TreasureMapPlayerData() {
    }

    /**
     * The result is never null: with no persisted compound or no long array (type 12), it returns
     * an empty set and leaves the player's NBT untouched.
     */
    public static LongOpenHashSet loadUsedTargets(final ServerPlayer player) {
        final LongOpenHashSet targets = new LongOpenHashSet();
        final CompoundTag persistentData = getPersistedData(player, false);
        // 12 = long array tag
        if (persistentData == null || !persistentData.m_128425_(USED_TARGETS_TAG, 12)) {
            return targets;
        }

        for (final long target : persistentData.m_128467_(USED_TARGETS_TAG)) {
            targets.add(target);
        }
        return targets;
    }

    /**
     * The array is rewritten from the hash set, so stored order follows the set, not insertion
     * order. A duplicate position makes add return false and skips the write.
     */
    public static void rememberTarget(final ServerPlayer player, final BlockPos target) {
        final CompoundTag persistentData = getPersistedData(player, true);
        final LongOpenHashSet targets = new LongOpenHashSet();
        if (persistentData.m_128425_(USED_TARGETS_TAG, 12)) {
            for (final long value : persistentData.m_128467_(USED_TARGETS_TAG)) {
                targets.add(value);
            }
        }

        if (targets.add(TreasureMapData.pack(target))) {
            persistentData.m_128388_(USED_TARGETS_TAG, targets.toLongArray());
        }
    }

    /**
     * If the key holds something that is not a compound and create is true, m_128365_ replaces it
     * with a new empty compound. With create false, the result is null.
     */
    private static CompoundTag getPersistedData(final Player player, final boolean create) {
        final CompoundTag entityData = player.getPersistentData();
        if (entityData.m_128425_(Player.PERSISTED_NBT_TAG, 10)) {
            return entityData.m_128469_(Player.PERSISTED_NBT_TAG);
        }

        if (!create) {
            return null;
        }

        final CompoundTag persistentData = new CompoundTag();
        entityData.m_128365_(Player.PERSISTED_NBT_TAG, persistentData);
        return persistentData;
    }
}
