/*
 * Registers a "treasure_map_tweaks" command with a "test_map" branch on the Forge bus. Running it
 * builds a loot context around the executing player and passes a fresh item stack through an
 * ExplorationMapFunction set up with StructureTags.f_215886_, a RED_X decoration and
 * Config.treasureMapSearchRadius. An empty or unchanged result reports an error and returns 0;
 * otherwise the map goes to the player and the command returns 1. The radius is read on every run,
 * so a reloaded config applies to the next use.
 */
package org.hp.treasure_map_tweaks.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.Treasure_map_tweaks;

@Mod.EventBusSubscriber(modid = Treasure_map_tweaks.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TreasureMapTweaksCommands {
    private TreasureMapTweaksCommands() {
    }

    @SubscribeEvent
    public static void register(final RegisterCommandsEvent event) {
        // The requires predicate sits on the root node, so it gates the test_map branch as well.
        event.getDispatcher().register(Commands.m_82127_("treasure_map_tweaks")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("test_map")
                        .executes(context -> giveTestMap(context.getSource()))));
    }

    /**
     * Returns the command result count, 0 on failure and 1 on success; a CommandSyntaxException
     * from the player lookup propagates to the dispatcher.
     */
    private static int giveTestMap(final CommandSourceStack source) throws CommandSyntaxException {
        final ServerPlayer player = source.m_81375_();
        final LootParams lootParams = new LootParams.Builder(player.m_284548_())
                .m_287286_(LootContextParams.f_81460_, player.m_20182_())
                .m_287286_(LootContextParams.f_81455_, player)
                .m_287235_(LootContextParamSets.f_81411_);
        // No random sequence is named for this loot roll.
        final LootContext lootContext = new LootContext.Builder(lootParams).m_287259_(null);

        // A fresh stack is made on each run, and this exact object is passed to apply, because the
        // failure check compares the result with it by reference.
        final ItemStack blankMap = new ItemStack(Items.f_42676_);
        final ItemStack map = ExplorationMapFunction.m_80554_()
                .m_210658_(StructureTags.f_215886_)
                .m_80573_(MapDecoration.Type.RED_X)
                .m_165205_(Config.treasureMapSearchRadius)
                .m_80575_(true)
                .m_7453_()
                .apply(blankMap, lootContext);

        // An empty or unchanged result means the exploration function found no matching structure
        // within the rings.
        if (map.m_41619_() || map == blankMap) {
            source.m_81352_(Component.m_237113_("No treasure structure found within the configured search radius."));
            return 0;
        }

        // The map is handed out only once: m_36176_ runs only when m_36054_ returns false.
        if (!player.m_150109_().m_36054_(map)) {
            player.m_36176_(map, false);
        }
        player.f_36096_.m_38946_();
        source.m_288197_(() -> Component.m_237113_("Generated a treasure map for testing."), true);
        return 1;
    }
}
