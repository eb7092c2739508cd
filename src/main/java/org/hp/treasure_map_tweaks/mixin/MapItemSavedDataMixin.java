/*
 * Turns the carrying player's off-map marker into a rotated player arrow on maps that hold a
 * treasure target. At the tail of each tickCarriedBy it looks up the player's decoration by name.
 * It replaces that decoration with a PLAYER decoration at the same spot, facing the player's yaw,
 * when Config.enableOffMapDirection is on, the type is PLAYER_OFF_MAP or PLAYER_OFF_LIMITS and
 * TreasureMapData.findTarget finds a target on this map data. The unique fields throttle
 * diagnostic logging per map data instance, so each message appears once, or once per type change.
 */
package org.hp.treasure_map_tweaks.mixin;

import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MapItemSavedData.class)
public abstract class MapItemSavedDataMixin {
	private static final Logger LOGGER = LogUtils.getLogger();

	@Shadow
	abstract void m_164812_();

	@Shadow
	@Final
	Map<String, MapDecoration> f_77894_;

	/**
	 * Set after the first tick so the hook-active message is written once per map data instance.
	 */
	@Unique
	private boolean treasureMapTweaks$loggedTickHook;

	@Unique
	private boolean treasureMapTweaks$loggedMissingTarget;

	@Unique
	private boolean treasureMapTweaks$loggedOffMapCandidate;

	@Unique
	private boolean treasureMapTweaks$loggedOffMapArrow;

	/**
	 * Starts null, so the first tick with a decoration logs its state; after that a line is logged
	 * only when the type differs from the last one logged.
	 */
	@Unique
	private MapDecoration.Type treasureMapTweaks$lastLoggedType;

	@Inject(method = "tickCarriedBy", at = @At("TAIL"))
	private void treasureMapTweaks$redirectOffMapArrow(Player player, ItemStack stack, CallbackInfo ci) {
		String id = player.m_7755_().getString();
		// The decoration map is keyed by the same name string, so this finds the player's own
		// marker, or null if there is none.
		MapDecoration current = this.f_77894_.get(id);
		if (!this.treasureMapTweaks$loggedTickHook) {
			LOGGER.info(
				"Map tick hook active: enabled={}, player={}, decorationType={}, hasTreasureTarget={}",
				Config.enableOffMapDirection,
				id,
				current == null ? "null" : current.m_77803_(),
				TreasureMapData.findTarget((MapItemSavedData)(Object)this) != null
			);
			this.treasureMapTweaks$loggedTickHook = true;
		}

		// The one-time log above runs before this check, so it reports even when the feature is
		// off.
		if (!Config.enableOffMapDirection || current == null) {
			return;
		}

		if (current.m_77803_() != this.treasureMapTweaks$lastLoggedType) {
			LOGGER.info(
				"Map player decoration state: player={}, type={}, x={}, y={}, rotation={}",
				id,
				current.m_77803_(),
				current.m_77804_(),
				current.m_77805_(),
				current.m_77806_()
			);
			this.treasureMapTweaks$lastLoggedType = current.m_77803_();
		}

		if (current.m_77803_() != MapDecoration.Type.PLAYER_OFF_MAP
			&& current.m_77803_() != MapDecoration.Type.PLAYER_OFF_LIMITS) {
			return;
		}

		if (!this.treasureMapTweaks$loggedOffMapCandidate) {
			LOGGER.info(
				"Off-map player decoration candidate: player={}, type={}, x={}, y={}",
				id,
				current.m_77803_(),
				current.m_77804_(),
				current.m_77805_()
			);
			this.treasureMapTweaks$loggedOffMapCandidate = true;
		}

		// Without a target, the off-map marker is left as it is and the skip is logged only once.
		if (TreasureMapData.findTarget((MapItemSavedData)(Object)this) == null) {
			if (!this.treasureMapTweaks$loggedMissingTarget) {
				LOGGER.info("Off-map player decoration skipped because no RED_X decoration is present");
				this.treasureMapTweaks$loggedMissingTarget = true;
			}
			return;
		}

		// Adding 8 away from zero before the truncating byte cast shifts where each 22.5-degree
		// step begins: a value of 90 becomes 98, and 98 * 16 / 360 = 4.36 casts to 4, while -90
		// becomes -98 and casts to -4.
		float wrappedRotation = Mth.m_14177_(player.m_146908_());
		wrappedRotation += wrappedRotation < 0.0F ? -8.0F : 8.0F;
		// Position and the last argument are copied from the old marker, so only the type and
		// rotation change.
		MapDecoration updated = new MapDecoration(
			MapDecoration.Type.PLAYER,
			current.m_77804_(),
			current.m_77805_(),
			(byte) (wrappedRotation * 16.0F / 360.0F),
			current.m_77810_()
		);

		// The write and the m_164812_ call happen only when the new decoration differs, so an
		// arrow that already matches does nothing on later ticks.
		if (!updated.equals(current)) {
			this.f_77894_.put(id, updated);
			this.m_164812_();
			if (!this.treasureMapTweaks$loggedOffMapArrow) {
				LOGGER.info(
					"Off-map player direction arrow applied: player={}, x={}, y={}, playerRotation={}, mapRotation={}",
					id,
					current.m_77804_(),
					current.m_77805_(),
					player.m_146908_(),
					updated.m_77806_()
				);
				this.treasureMapTweaks$loggedOffMapArrow = true;
			}
		}
	}
}
