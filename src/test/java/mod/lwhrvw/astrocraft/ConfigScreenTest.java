/*
 * Checks that pressing Save on the screen from the first modmenu entrypoint flags exactly one star
 * reload and writes the edited latitude to config/astrocraft.json. The main entrypoints run first
 * because the screen saves through the holder registered for AstrocraftConfig.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ModMenuApi;

import example.Host;
import me.shedaniel.autoconfig.AutoConfig;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
	@Test
	void savingTheModMenuScreenFlagsOneStarReload() throws Exception {
		for (ModInitializer mod : Host.entrypoints("main", ModInitializer.class)) mod.onInitialize();
		class_437 screen = Host.entrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
		Astrocraft.CONFIG.latitude = 12.5;
		assertFalse(Astrocraft.shouldReloadStars());
		((AutoConfig.Screen) screen).save();
		assertTrue(Astrocraft.shouldReloadStars());
		// A second read is expected to be false, so the read that reports the flag also consumes
		// it.
		assertFalse(Astrocraft.shouldReloadStars());
		String saved = Files.readString(Path.of("config", "astrocraft.json"));
		// The file holds 12.5, so CONFIG is the object the holder writes.
		assertEquals(12.5, new Gson().fromJson(saved, AstrocraftConfig.class).latitude);
	}
}
