/*
 * Checks the mod's start: the settings file written from the defaults and the star list loaded by
 * the data-pack reload listener. The file is deleted before the main entrypoints run, so they
 * write it afresh. The reload helper builds a resource manager over the mod's own resources plus
 * any test packs. It runs every listener registered for server data and returns the star names in
 * order.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import example.Host;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	private static final Path FILE = Path.of("config", "astrocraft.json");

	@BeforeAll
	static void start() throws Exception {
		// Otherwise a file left by another test class, such as the one saved with latitude 12.5,
		// would be read in place of the defaults.
		Files.deleteIfExists(FILE); // before the mod class loads and writes it
		for (ModInitializer mod : Host.entrypoints("main", ModInitializer.class)) mod.onInitialize();
	}

	private static List<String> reload(Path... packs) throws Exception {
		// The mod's resources go first, since the stub manager lets a later pack override an
		// earlier one.
		List<Path> all = new ArrayList<>(List.of(Host.modResources()));
		all.addAll(List.of(packs));
		ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300(all));
		return Astrocraft.STARS_LIST.stream().map(star -> star.name).toList();
	}

	@Test
	void reloadLoadsTheModsStarsAndAPackReplacesThem(@TempDir Path pack) throws Exception {
		// 22 stars come from the mod's own stars.txt. Sirius is first, with its magnitude, right
		// ascension and declination in degrees, and RGB channels.
		assertEquals(22, reload().size());
		AstrocraftConfig.Star sirius = Astrocraft.STARS_LIST.get(0);
		assertEquals(List.of("Sirius", -1.46, 101.287, -16.716, 202, 216, 255), List.of(sirius.name, sirius.magn,
			sirius.ra, sirius.de, sirius.color.red, sirius.color.green, sirius.color.blue));

		Path stars = pack.resolve("data/astrocraft/stars.txt");
		Files.createDirectories(stars.getParent());
		Files.writeString(stars, "Alpha,1,2,3,4,5,6\nBeta,-1,10,-20,255,0,0\n");
		// The temporary pack's stars.txt overrides the mod's, so only its two stars remain.
		assertEquals(List.of("Alpha", "Beta"), reload(pack));

		// No pack holds stars.txt, or it has a bad line: the previous list stays.
		ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300(List.of(pack.resolve("none"))));
		assertEquals(List.of("Alpha", "Beta"), Astrocraft.STARS_LIST.stream().map(star -> star.name).toList());
		// The value bright fails Double.parseDouble on the second line, and loadStars throws
		// before clearing, so Gamma is not added either.
		Files.writeString(stars, "Gamma,1,2,3,4,5,6\nDelta,bright,2,3,4,5,6\n");
		assertEquals(List.of("Alpha", "Beta"), reload(pack));
	}

	@Test
	void settingsFileReadsBackTheDefaults() throws Exception {
		String saved = Files.readString(FILE);
		// Compares parsed JSON trees, so the file's pretty printing does not matter.
		assertEquals(JsonParser.parseString(new Gson().toJson(new AstrocraftConfig())), JsonParser.parseString(saved));
		// Gson rebuilds the nested planets and their moons from the file.
		AstrocraftConfig.Planet jupiter = new Gson().fromJson(saved, AstrocraftConfig.class).planets.get(3);
		assertEquals("Jupiter", jupiter.name);
		assertEquals("[Io, Europa, Ganymede, Callisto]", jupiter.moons.toString());
	}
}
