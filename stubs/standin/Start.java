// Stand-in for Forge's part, and the start: the mod that META-INF/mods.toml names, in a world with an operator at 0,0.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.MapRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.hp.treasure_map_tweaks.common.TreasureMapData;

public final class Start {
	public final ServerLevel level = new ServerLevel("minecraft:overworld");
	public final ServerPlayer player = new ServerPlayer(level, new GameProfile("Dev"));
	public final List<ItemStack> inventory = player.m_150109_().f_35974_;
	private final Path gameDirectory;
	private final Map<Bus, List<Method>> listeners = new EnumMap<>(Bus.class);
	private final List<ModConfig> configs = new ArrayList<>();
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Start(Path gameDirectory) throws Exception {
		this.gameDirectory = gameDirectory;
		URL modsToml = ClassLoader.getSystemResource("META-INF/mods.toml");
		for (Config mod : new TomlParser().parse(modsToml).<List<Config>>get("mods")) {
			load(mod.get("modId"), Path.of(modsToml.toURI()).getParent().getParent());
		}
		loadConfigs();
		post(Bus.FORGE, new RegisterCommandsEvent(dispatcher));
	}

	/**
	 * Only classes whose bytes name @Mod are loaded, so no mixin class is.
	 */
	private void load(String modId, Path root) throws Exception {
		ModLoadingContext.current = new ModLoadingContext(modId, new ArrayList<>());
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
				// Finds mod classes by searching each class file's bytes for the annotation's
				// descriptor, where Forge reads annotations through its own class scan.
				if (!Files.readString(file, StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) {
					continue;
				}
				String name = root.relativize(file).toString();
				Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'));
				Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
				for (Method method : type.getDeclaredMethods()) {
					if (subscriber != null && subscriber.modid().equals(modId) && method.isAnnotationPresent(SubscribeEvent.class)) {
						method.setAccessible(true);
						listeners.computeIfAbsent(subscriber.bus(), bus -> new ArrayList<>()).add(method);
					}
				}
				if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) {
					type.getConstructor().newInstance();
				}
			}
		}
		configs.addAll(ModLoadingContext.current.configs());
		Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
		if (Files.exists(lang)) {
			// Only the en_us file is read, straight into the shared table, where Forge loads
			// language files through the game's resources.
			Component.LANGUAGE.putAll(new Gson().fromJson(Files.readString(lang), Map.class));
		}
	}

	public void loadConfigs() throws ReflectiveOperationException {
		for (ModConfig config : configs) {
			loadConfig(config);
		}
	}

	public void loadConfig(ModConfig config) throws ReflectiveOperationException {
		// Every config type is read from config/ in the game directory, and a missing file keeps
		// the defaults without writing one, while Forge keeps SERVER configs per world and creates
		// missing files.
		config.spec().load(new TomlParser().parse(gameDirectory.resolve("config/" + config.fileName()), FileNotFoundAction.READ_NOTHING));
		// Only this base event class is posted, where Forge posts its Loading or Reloading
		// subclass.
		post(Bus.MOD, new ModConfigEvent(config));
	}

	private void post(Bus bus, Object event) throws ReflectiveOperationException {
		// Listeners run in the order they were found, with no priority or cancellation as Forge's
		// event bus has, and each gets the event only if its first parameter type accepts it.
		for (Method listener : listeners.getOrDefault(bus, List.of())) {
			if (listener.getParameterTypes()[0].isInstance(event)) {
				listener.invoke(null, event);
			}
		}
	}

	public List<String> type(String command, ServerPlayer player, int permissionLevel) {
		CommandSourceStack source = new CommandSourceStack(player, permissionLevel);
		try {
			dispatcher.execute(command, source);
		} catch (CommandSyntaxException exception) {
			source.m_81352_(Component.m_237113_(exception.getMessage()));
		}
		return source.answers();
	}

	public List<Font.Drawn> hold(ItemStack map) {
		MapItemSavedData data = level.maps.get(MapItem.m_151131_(map));
		data.m_77918_(player, map);
		Minecraft minecraft = Minecraft.m_91087_();
		minecraft.f_91074_ = player;
		minecraft.f_91073_ = level;
		minecraft.f_91062_.drawn.clear();
		new MapRenderer().m_168771_(new PoseStack(), type -> new VertexConsumer() { }, MapItem.m_151131_(map), data, false, 0);
		return minecraft.f_91062_.drawn;
	}

	/**
	 * The game directory is the current one; the arguments are as the README tells.
	 */
	public static void main(String[] args) throws Exception {
		Start game = new Start(Path.of(""));
		String[] stand = null;
		for (String arg : args) {
			String[] values = arg.split(",");
			if (values.length == 3) {
				stand = values;
			} else {
				game.level.addStructure(StructureTags.f_215886_, Integer.parseInt(values[0]), Integer.parseInt(values[1]));
			}
		}
		for (int run = 0; run < 2; run++) {
			game.type("treasure_map_tweaks test_map", game.player, 2);
			System.out.println("New map's target: " + TreasureMapData.findTarget(game.inventory.get(run)));
		}
		if (stand == null || game.level.maps.isEmpty()) {
			return;
		}

		game.player.x = Double.parseDouble(stand[0]);
		game.player.z = Double.parseDouble(stand[1]);
		game.player.yRot = Float.parseFloat(stand[2]);
		System.out.println("Drawn: " + game.hold(game.inventory.get(0)).stream().map(Font.Drawn::text).toList());
		MapDecoration marker = game.level.maps.get(0).f_77894_.get("Dev");
		System.out.println("Player marker: " + marker.m_77803_() + " at " + marker.m_77804_() + "," + marker.m_77805_() + " rotation " + marker.m_77806_());
	}
}
