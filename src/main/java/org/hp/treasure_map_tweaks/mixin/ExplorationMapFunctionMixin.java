/*
 * Limits treasure-map loot to structures a player has not been sent to before. At the head of run,
 * when Config.enableUniqueTreasureMaps is set and the function's tag equals
 * StructureTags.f_215886_, it begins a TreasureMapSearchContext for the ServerPlayer in the loot
 * context, with that player's used targets and the configured radius. The redirected search reads
 * that context, caps its radius, records any found position through TreasureMapPlayerData and
 * clears the context. The RETURN hook clears it again, so it is also dropped when run returns
 * without reaching the search.
 */
package org.hp.treasure_map_tweaks.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.common.TreasureMapPlayerData;
import org.hp.treasure_map_tweaks.common.TreasureMapSearchContext;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ExplorationMapFunction.class)
public abstract class ExplorationMapFunctionMixin {
	private static final Logger LOGGER = LogUtils.getLogger();

	@Shadow
	@Final
	private TagKey<Structure> f_80524_;

	@Inject(method = "run", at = @At("HEAD"))
	private void treasureMapTweaks$beginSearch(ItemStack stack, LootContext context, CallbackInfoReturnable<ItemStack> cir) {
		// Both checks must pass; for any other tag, or with the option off, no context is begun
		// and the redirect below passes the search through unchanged.
		if (!Config.enableUniqueTreasureMaps || !StructureTags.f_215886_.equals(this.f_80524_)) {
			return;
		}

		// Only a ServerPlayer in the f_81455_ parameter gets a context, since the used targets are
		// stored per player.
		if (context.m_78953_(LootContextParams.f_81455_) instanceof ServerPlayer player) {
			TreasureMapSearchContext.begin(
				player,
				TreasureMapPlayerData.loadUsedTargets(player),
				Config.treasureMapSearchRadius
			);
		}
	}

	@Inject(method = "run", at = @At("RETURN"))
	private void treasureMapTweaks$clearSearch(ItemStack stack, LootContext context, CallbackInfoReturnable<ItemStack> cir) {
		TreasureMapSearchContext.clear();
	}

	@Redirect(
		method = "run",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/server/level/ServerLevel;findNearestMapStructure(Lnet/minecraft/tags/TagKey;Lnet/minecraft/core/BlockPos;IZ)Lnet/minecraft/core/BlockPos;"
		)
	)
	private BlockPos treasureMapTweaks$findUniqueTarget(
		ServerLevel level,
		TagKey<Structure> destination,
		BlockPos origin,
		int searchRadius,
		boolean skipKnownStructures
	) {
		// A null state means no player context was begun for this run, so the call goes through
		// with the caller's own arguments.
		TreasureMapSearchContext.State state = TreasureMapSearchContext.current();
		if (state == null) {
			return level.m_215011_(destination, origin, searchRadius, skipKnownStructures);
		}

		try {
			// The radius is the smaller of the caller's and the configured one: with 50 passed and
			// 20 configured, the search uses 20.
			BlockPos target = level.m_215011_(
				destination,
				origin,
				Math.min(searchRadius, state.searchRadius()),
				skipKnownStructures
			);
			if (target != null) {
				// Only a found position is remembered, so a failed search adds nothing to the
				// player's used targets.
				TreasureMapPlayerData.rememberTarget(state.player(), target);
			} else {
				LOGGER.warn(
					"No unused treasure structure found for player {} within {} search rings",
					state.player().m_36316_().getName(),
					Math.min(searchRadius, state.searchRadius())
				);
			}

			return target;
		} finally {
			// Runs even if the search throws, so the player state does not outlive this one
			// search.
			TreasureMapSearchContext.clear();
		}
	}
}
