/*
 * Reads the RED_X treasure target from map data in three ways: from an item stack's Decorations
 * NBT, from a player's stacks matched by map id, or from saved map data whose decoration
 * coordinates are converted back to world space. Each finder returns the first RED_X it meets, or
 * null if there is none. pack turns an x/z pair into one long, the key that the player data and
 * search context use for used targets.
 */
package org.hp.treasure_map_tweaks.common;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jetbrains.annotations.Nullable;

public final class TreasureMapData {
    private static final String DECORATIONS_TAG = "Decorations";

    private TreasureMapData() {
    }

    /**
     * Returns the stored x and z of the first RED_X entry. It returns null when the stack has no
     * tag, when there is no Decorations list, or when no entry is a RED_X.
     */
    public static @Nullable TreasureMapTarget findTarget(final ItemStack mapStack) {
        final CompoundTag tag = mapStack.m_41783_();
        // 9 = list tag, 10 = compound tag
        if (tag == null || !tag.m_128425_(DECORATIONS_TAG, 9)) {
            return null;
        }

        final ListTag decorations = tag.m_128437_(DECORATIONS_TAG, 10);
        for (int index = 0; index < decorations.size(); index++) {
            final CompoundTag decoration = decorations.m_128728_(index);
            if (MapDecoration.Type.m_77854_(decoration.m_128445_("type")) == MapDecoration.Type.RED_X) {
                return new TreasureMapTarget(decoration.m_128459_("x"), decoration.m_128459_("z"));
            }
        }

        return null;
    }

    /**
     * Main inventory stacks are checked first. A stack with the right id but no RED_X is skipped,
     * so a later copy can still match: with two stacks of id 5, the first undecorated and the
     * second marked at (100, -40), the result is (100, -40).
     */
    public static @Nullable TreasureMapTarget findTarget(final Player player, final int mapId) {
        for (final ItemStack stack : player.m_150109_().f_35974_) {
            final Integer stackMapId = MapItem.m_151131_(stack);
            if (stackMapId != null && stackMapId == mapId) {
                final TreasureMapTarget target = findTarget(stack);
                if (target != null) {
                    return target;
                }
            }
        }

        // The offhand is checked last, and its result is returned as is, even when it is null.
        final ItemStack offhand = player.m_21206_();
        final Integer offhandMapId = MapItem.m_151131_(offhand);
        if (offhandMapId != null && offhandMapId == mapId) {
            return findTarget(offhand);
        }

        return null;
    }

    /**
     * Each decoration coordinate is scaled by 2 to the power f_77890_, halved, and added to
     * f_256718_ or f_256789_. With f_256718_ = 128, f_77890_ = 2 and decoration x = -20, the scale
     * is 4 and the world x is 128 + (-20 * 4 / 2) = 88.
     */
    public static @Nullable TreasureMapTarget findTarget(final MapItemSavedData mapData) {
        for (final MapDecoration decoration : mapData.m_164811_()) {
            if (decoration.m_77803_() == MapDecoration.Type.RED_X) {
                // Converts decoration map coordinates back to world coordinates
                final double scale = 1 << mapData.f_77890_;
                return new TreasureMapTarget(
                        mapData.f_256718_ + decoration.m_77804_() * scale / 2.0,
                        mapData.f_256789_ + decoration.m_77805_() * scale / 2.0);
            }
        }

        return null;
    }

    /**
     * Only x and z are packed, so positions that differ only in height share a key.
     */
    public static long pack(final BlockPos pos) {
        return pack(pos.m_123341_(), pos.m_123343_());
    }

    // x in the high 32 bits, z in the low 32 bits
    public static long pack(final int x, final int z) {
        // Masking z stops its sign bits from overwriting x. With x = 1 and z = -1 the result is
        // 0x1_FFFFFFFF; without the mask, -1L would flip every bit and give 0xFFFFFFFE_FFFFFFFF.
        return ((long) x << 32) ^ ((long) z & 0xFFFFFFFFL);
    }
}
