/*
 * Exercises the mod end to end through Start: each test writes a common config into a fresh temp
 * game directory, places two treasure structures, runs test_map as a chosen player and permission
 * level, then checks the maps made, the used targets stored on the player, the marker on a held
 * map or the text drawn for it. reload rewrites the same file, so start must run first in each
 * test.
 */
package org.hp.treasure_map_tweaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.fml.config.ModConfig;

import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.hp.treasure_map_tweaks.common.TreasureMapPlayerData;
import org.hp.treasure_map_tweaks.common.TreasureMapTarget;
import org.junit.jupiter.api.Test;

import standin.Start;

class TreasureMapTweaksTest {
	private static final TreasureMapTarget NEAR = new TreasureMapTarget(320, 0);
	private Path config;
	private Start game;

	private void start(String configText) throws Exception {
		config = Files.createDirectories(Files.createTempDirectory("game").resolve("config")).resolve("treasure_map_tweaks-common.toml");
		Files.writeString(config, configText);
		game = new Start(config.getParent().getParent());
		// Structures sit at x -800, z 480 (chunk -50, 30) and at x 320, z 0 (chunk 20, 0).
		game.level.addStructure(StructureTags.f_215886_, -800, 480);
		game.level.addStructure(StructureTags.f_215886_, 320, 0);
	}

	private void reload(String configText) throws Exception {
		Files.writeString(config, configText);
		game.loadConfigs();
	}

	private List<String> testMap(ServerPlayer player, int permissionLevel) {
		return game.type("treasure_map_tweaks test_map", player, permissionLevel);
	}

	@Test
	void configComesFromTheFileOnLoadAndReload() throws Exception {
		// The test expects the 500 written here to load as 128.
		start("enableDistanceDisplay = false\nenableOffMapDirection = false\nenableUniqueTreasureMaps = false\ntreasureMapSearchRadius = 500\n");
		assertFalse(Config.enableDistanceDisplay || Config.enableOffMapDirection || Config.enableUniqueTreasureMaps);
		assertEquals(128, Config.treasureMapSearchRadius);
		// With unique maps off, the target repeats and nothing is recorded.
		testMap(game.player, 2);
		testMap(game.player, 2);
		assertEquals(NEAR, TreasureMapData.findTarget(game.inventory.get(1)));
		// Type 10 is a compound tag; no PlayerPersisted compound means no used target was written.
		assertFalse(game.player.getPersistentData().m_128425_(Player.PERSISTED_NBT_TAG, 10));

		// Flags missing from the rewritten file read back as true, so a reload resets them rather
		// than keeping the earlier false values.
		reload("treasureMapSearchRadius = 7\n");
		assertTrue(Config.enableDistanceDisplay && Config.enableOffMapDirection && Config.enableUniqueTreasureMaps);
		assertEquals(7, Config.treasureMapSearchRadius);

		// A client-type config with radius 9 must leave the value at 7, so only the common file
		// sets it.
		Files.writeString(config.resolveSibling("treasure_map_tweaks-client.toml"), "treasureMapSearchRadius = 9\n");
		game.loadConfig(new ModConfig(ModConfig.Type.CLIENT, Config.SPEC, Treasure_map_tweaks.MODID));
		assertEquals(7, Config.treasureMapSearchRadius);
	}

	@Test
	void operatorsGetMapsAimedAtTheNearestTreasureNotYetUsedByThem() throws Exception {
		start("");
		assertEquals(List.of("Generated a treasure map for testing."), testMap(game.player, 2));
		// With slot 0 holding the first map, filling slots 1 to 35 leaves no room, so the next map
		// is dropped into the level, as checked below.
		Collections.fill(game.inventory.subList(1, 36), new ItemStack(Items.f_42676_));
		testMap(game.player, 2);
		assertEquals(List.of("No treasure structure found within the configured search radius."), testMap(game.player, 2));
		assertEquals(NEAR, TreasureMapData.findTarget(game.inventory.get(0)));
		assertEquals(new TreasureMapTarget(-800, 480), TreasureMapData.findTarget(game.level.droppedItems.get(0)));
		assertEquals(Set.of(TreasureMapData.pack(-800, 480), TreasureMapData.pack(320, 0)), TreasureMapPlayerData.loadUsedTargets(game.player));

		ServerPlayer other = new ServerPlayer(game.level, new GameProfile("Other"));
		testMap(other, 2);
		assertEquals(NEAR, TreasureMapData.findTarget(other.m_150109_().f_35974_.get(0)));
		// pack puts x in the high 32 bits and z's 32 bits below it: 1 gives 0x00000001 and -1
		// gives FFFFFFFF.
		assertEquals(0x00000001FFFFFFFFL, TreasureMapData.pack(1, -1));

		// At level 1 the command's requirement fails, so it answers as if the command did not
		// exist.
		assertTrue(testMap(other, 1).get(0).startsWith("Unknown or incomplete command"));
		assertEquals(List.of("A player is required to run this command here"), testMap(null, 4));
	}

	/**
	 * Moves the player to x -400 with the given yaw, holds the map, and returns the marker stored
	 * under Dev, the test player's name.
	 */
	private MapDecoration marker(ItemStack map, float facing) {
		game.player.x = -400;
		game.player.yRot = facing;
		game.hold(map);
		return game.level.maps.get(MapItem.m_151131_(map)).f_77894_.get("Dev");
	}

	@Test
	void offTheMapTheMarkerTurnsAsThePlayerFaces() throws Exception {
		start("");
		testMap(game.player, 2);
		ItemStack map = game.inventory.get(0);
		// The player is 720 blocks from the centre, 180 pixels at scale 2 and past the 64-pixel
		// edge, yet the treasure map keeps a PLAYER marker pinned to the left edge at -128 with
		// rotation 7.
		assertEquals(new MapDecoration(MapDecoration.Type.PLAYER, (byte) -128, (byte) 0, (byte) 7, null), marker(map, 170));
		assertEquals(-4, marker(map, -100).m_77806_());
		// A plain map from MapItem.create, with no treasure decoration, keeps the ordinary off-map
		// marker.
		assertEquals(MapDecoration.Type.PLAYER_OFF_MAP, marker(MapItem.create(game.level, 320, 0, (byte) 2), 170).m_77803_());
		reload("enableOffMapDirection = false\n");
		assertEquals(MapDecoration.Type.PLAYER_OFF_MAP, marker(map, 100).m_77803_());
	}

	@Test
	void theDistanceIsDrawnCentred() throws Exception {
		start("");
		testMap(game.player, 2);
		// From 290, -40 the target at 320, 0 lies 30 and 40 blocks away, so the distance is 50.
		game.player.x = 290;
		game.player.z = -40;
		ItemStack map = game.inventory.get(0);
		Font.Drawn drawn = game.hold(map).get(0);
		assertEquals("50 blocks", drawn.text());
		// Each character is 6 wide, so the text is 54; the start plus 54 / 4 gives 64, the middle
		// of the 128-pixel map, which fits a half-size label centred there.
		assertEquals(64.0F, drawn.position().x + "50 blocks".length() * 6 / 4.0F);
		reload("enableDistanceDisplay = false\n");
		assertEquals(List.of(), game.hold(map));
		reload("");
		game.level.maps.set(0, new MapItemSavedData(320, 0, (byte) 2, "minecraft:the_nether"));
		assertEquals(List.of(), game.hold(map));
	}
}
