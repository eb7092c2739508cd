/*
 * Defines the mod's common config spec with three on/off switches and one bounded integer, then
 * copies the loaded values into public static fields so other code can read them directly. All
 * values are defined on one static builder before SPEC is built, and the mod constructor registers
 * that spec as COMMON. When a config event arrives, onLoad copies each value into its plain field.
 * Until then the fields hold defaults equal to the spec's own defaults.
 */
package org.hp.treasure_map_tweaks;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = Treasure_map_tweaks.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    /**
     * Every define call below adds to this one builder, so SPEC must be built after them; static
     * initialization runs in declaration order, which guarantees that here.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLE_DISTANCE_DISPLAY = BUILDER
            .comment("""
                    是否显示玩家到藏宝地点的距离。
                    Whether to display the distance from the player to the treasure.""")
            .define("enableDistanceDisplay", true);

    private static final ForgeConfigSpec.BooleanValue ENABLE_OFF_MAP_DIRECTION = BUILDER
            .comment("""
                    是否在地图外显示玩家朝向箭头。
                    Whether to show the player's facing direction arrow while outside the map.""")
            .define("enableOffMapDirection", true);

    private static final ForgeConfigSpec.BooleanValue ENABLE_UNIQUE_TREASURE_MAPS = BUILDER
            .comment("""
                    是否让同一玩家的藏宝图避开已记录的藏宝地点。
                    Whether treasure maps should avoid locations already recorded for the same player.""")
            .define("enableUniqueTreasureMaps", true);

    /**
     * The spec checks stored values against 1 to 128; 50 is the default.
     */
    private static final ForgeConfigSpec.IntValue TREASURE_MAP_SEARCH_RADIUS = BUILDER
            .comment("""
                    玩家级去重搜索使用的最大结构搜索环数，范围为1至128。数值越大，生成地图时的服务器开销越高。
                    Maximum structure search rings used for per-player uniqueness, from 1 to 128. Larger values increase server work when generating a map.""")
            .defineInRange("treasureMapSearchRadius", 50, 1, 128);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These plain copies are what other code reads. Their initial values match the spec defaults,
     * so a read before loading sees the same behaviour.
     */
    public static boolean enableDistanceDisplay = true;
    public static boolean enableOffMapDirection = true;
    public static boolean enableUniqueTreasureMaps = true;
    public static int treasureMapSearchRadius = 50;

    private Config() {
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Events for other config types are ignored, since only the COMMON spec is registered by
        // this mod.
        if (event.getConfig().getType() != ModConfig.Type.COMMON) {
            return;
        }

        enableDistanceDisplay = ENABLE_DISTANCE_DISPLAY.get();
        enableOffMapDirection = ENABLE_OFF_MAP_DIRECTION.get();
        enableUniqueTreasureMaps = ENABLE_UNIQUE_TREASURE_MAPS.get();
        treasureMapSearchRadius = TREASURE_MAP_SEARCH_RADIUS.get();
    }
}
