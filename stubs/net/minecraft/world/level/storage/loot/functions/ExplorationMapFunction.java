// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.functions;

import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class ExplorationMapFunction implements BiFunction<ItemStack, LootContext, ItemStack> {
	private final TagKey<Structure> f_80524_;
	private final Builder settings;

	private ExplorationMapFunction(Builder settings) {
		this.f_80524_ = settings.destination;
		this.settings = settings;
	}

	public static Builder m_80554_() {
		return new Builder();
	}

	@Override
	public ItemStack apply(ItemStack stack, LootContext context) {
		return m_7372_(stack, context);
	}

	protected ItemStack m_7372_(ItemStack stack, LootContext context) {
		// The input stack is not checked to be a blank map, whereas Minecraft returns any other
		// item unchanged.
		ServerLevel level = context.level;
		Vec3 position = context.m_78953_(LootContextParams.f_81460_);
		BlockPos origin = new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
		BlockPos target = level.m_215011_(f_80524_, origin, settings.searchRadius, settings.skipKnownStructures);
		if (target == null) {
			return stack;
		}

		// Scale is fixed at 2 and no biome preview is painted; Minecraft takes the zoom from the
		// function's settings and draws the terrain.
		ItemStack map = MapItem.create(level, target.x(), target.z(), (byte) 2);
		CompoundTag decoration = new CompoundTag();
		decoration.putAll(Map.of("id", "+", "type", (byte) settings.mapDecoration.ordinal(), "x", (double) target.x(), "z", (double) target.z()));
		ListTag decorations = new ListTag();
		decorations.add(decoration);
		map.tag.m_128365_("Decorations", decorations);
		level.maps.get(MapItem.m_151131_(map)).addDecoration(settings.mapDecoration, "+", target.x(), target.z(), (byte) 0);
		return map;
	}

	public static class Builder {
		private TagKey<Structure> destination;
		private MapDecoration.Type mapDecoration;
		private int searchRadius;
		private boolean skipKnownStructures;

		public Builder m_210658_(TagKey<Structure> destination) {
			this.destination = destination;
			return this;
		}

		public Builder m_80573_(MapDecoration.Type mapDecoration) {
			this.mapDecoration = mapDecoration;
			return this;
		}

		public Builder m_165205_(int searchRadius) {
			this.searchRadius = searchRadius;
			return this;
		}

		public Builder m_80575_(boolean skipKnownStructures) {
			this.skipKnownStructures = skipKnownStructures;
			return this;
		}

		public ExplorationMapFunction m_7453_() {
			return new ExplorationMapFunction(this);
		}
	}
}
