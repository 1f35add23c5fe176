package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.slf4j.event.Level;

/**
 * The example host, not part of the mod: it plays Fabric Loader, the game and Mod Menu around the
 * mod and prints what the sky reads. Arguments: time of day, lunar time, player Z, then any of
 * rain, thunder, storm, spyglass, and a data pack folder.
 */
public class Host {
	public static void main(String[] args) throws Exception {
		// As Fabric Loader: start each main entrypoint.
		for (ModInitializer mod : entrypoints("main", ModInitializer.class)) mod.onInitialize();

		// As the game: the world and the player.
		class_638 world = new class_638();
		class_746 player = new class_746();
		world.timeOfDay = Long.parseLong(args[0]);
		world.lunarTime = Long.parseLong(args[1]);
		player.z = Double.parseDouble(args[2]);
		List<Path> packs = new ArrayList<>(List.of(modResources()));
		for (int i = 3; i < args.length; i++) {
			switch (args[i]) {
				case "rain" -> world.properties.raining = true;
				case "thunder" -> world.properties.thundering = true;
				case "storm" -> world.properties.storm = 1f;
				case "spyglass" -> player.usingSpyglass = true;
				default -> packs.add(Path.of(args[i]));
			}
		}
		class_310.method_1551().field_1687 = world;
		class_310.method_1551().field_1724 = player;

		// As the game loading the world: reload the data packs, the mod's own first.
		ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300(packs));
		Astrocraft.log(Level.INFO, Astrocraft.STARS_LIST.size() + " stars loaded");
		for (AstrocraftConfig.Star star : Astrocraft.STARS_LIST) {
			System.out.println(star.name + " " + star.magn + " " + star.ra + " " + star.de + " "
				+ Astrocraft.getSpyglassSizeScale(star.magn));
		}

		print("shouldReloadStars", Astrocraft.shouldReloadStars());
		print("shouldReloadStars", Astrocraft.shouldReloadStars());
		print("getLatitude", Astrocraft.getLatitude());
		print("getTropicalAngle", Astrocraft.getTropicalAngle());
		print("getSolarDeclination", Astrocraft.getSolarDeclination());
		print("getSolarAltitude", Astrocraft.getSolarAltitude(world, 0));
		print("getPhaseAngle", Astrocraft.getPhaseAngle());
		print("getLunarDeclination", Astrocraft.getLunarDeclination());
		print("getLunarAltitude", Astrocraft.getLunarAltitude(world, 0));
		print("getLunarScale", Astrocraft.getLunarScale());
		print("getSolarUneclipsed", Astrocraft.getSolarUneclipsed());
		print("getLunarUneclipsed", Astrocraft.getLunarUneclipsed());
		print("getMagnitudeLimit", Astrocraft.getMagnitudeLimit());
		print("getSeed", Astrocraft.getSeed());
		for (AstrocraftConfig.Planet planet : Astrocraft.CONFIG.planets) {
			print("getStarAngle " + planet.name, planet.getStarAngle());
			for (AstrocraftConfig.Planet moon : planet.moons) print("getStarAngle " + moon.name, moon.getStarAngle());
		}

		// As Mod Menu and the player: open the config screen and press Save.
		for (ModMenuApi menu : entrypoints("modmenu", ModMenuApi.class)) {
			class_437 screen = menu.getModConfigScreenFactory().create(null);
			print("shouldReloadStars before save", Astrocraft.shouldReloadStars());
			((AutoConfig.Screen) screen).save();
			print("shouldReloadStars after save", Astrocraft.shouldReloadStars());
			print("shouldReloadStars", Astrocraft.shouldReloadStars());
		}
	}

	private static void print(String name, Object value) {
		System.out.println(name + " = " + value);
	}

	// The folder that holds the mod's own resources, as its data pack.
	public static Path modResources() throws Exception {
		return Path.of(Host.class.getResource("/fabric.mod.json").toURI()).getParent();
	}

	// Creates each entrypoint of this kind that fabric.mod.json names, as Fabric Loader does.
	public static <T> List<T> entrypoints(String key, Class<T> type) throws Exception {
		JsonObject mod;
		try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"),
				StandardCharsets.UTF_8)) {
			mod = JsonParser.parseReader(reader).getAsJsonObject();
		}
		List<T> found = new ArrayList<>();
		for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
			found.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
		}
		return found;
	}
}
