/*
 * Thread-local holder for the player, used-target set and search radius during one map search.
 * begin installs the state, isExcluded tests a position against the packed used targets, and clear
 * removes the state. Calls must be paired on the same thread, or the state stays for later
 * searches there.
 */
package org.hp.treasure_map_tweaks.common;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class TreasureMapSearchContext {
    private static final ThreadLocal<State> CURRENT = new ThreadLocal<>();

    private TreasureMapSearchContext() {
    }

    /**
     * This replaces any state already set on the thread; there is no nesting.
     */
    public static void begin(final ServerPlayer player, final LongOpenHashSet usedTargets, final int searchRadius) {
        CURRENT.set(new State(player, usedTargets, searchRadius));
    }

    /**
     * Returns false when no search is active. It uses the same x/z key as pack, so the height of
     * the position is ignored.
     */
    public static boolean isExcluded(final BlockPos position) {
        final State state = CURRENT.get();
        return state != null && state.usedTargets().contains(TreasureMapData.pack(position));
    }

    /**
     * Returns null outside a begin/clear pair.
     */
    public static State current() {
        return CURRENT.get();
    }

    public static void clear() {
        CURRENT.remove();
    }

    /**
     * The record keeps the caller's set object itself, so changes made to that set after begin are
     * seen by isExcluded.
     */
    public record State(ServerPlayer player, LongOpenHashSet usedTargets, int searchRadius) {
    }
}
