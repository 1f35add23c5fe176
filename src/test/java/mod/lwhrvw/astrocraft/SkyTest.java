/*
 * Drives the sky calculations through the stub world and player and checks their results against
 * worked values. Each test edits the shared CONFIG and the one client. Setup takes a deep copy of
 * CONFIG, and teardown copies every public field back and clears the world and player again. The
 * main entrypoints run once for the class, before any test.
 */
package mod.lwhrvw.astrocraft;

import static mod.lwhrvw.astrocraft.Astrocraft.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import com.google.gson.Gson;

import example.Host;
import me.shedaniel.autoconfig.AutoConfig;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkyTest {
	private static final double EPS = 1e-6;
	private final class_310 client = class_310.method_1551();
	private final class_638 world = new class_638();
	private final class_746 player = new class_746();
	private AstrocraftConfig saved;

	@BeforeAll
	static void start() throws Exception {
		for (ModInitializer mod : Host.entrypoints("main", ModInitializer.class)) mod.onInitialize();
	}

	@BeforeEach
	void setWorld() {
		// A Gson round trip gives a copy that shares no nested objects with CONFIG, so edits made
		// during a test don't reach it.
		saved = new Gson().fromJson(new Gson().toJson(CONFIG), AstrocraftConfig.class);
		client.field_1687 = world;
		client.field_1724 = player;
	}

	@AfterEach
	void restore() throws Exception {
		// Only public fields are copied back, which undoes each test's changes to CONFIG.
		for (Field field : AstrocraftConfig.class.getFields()) field.set(CONFIG, field.get(saved));
		// Cleared so that later test classes start with no world or player, as the client stub
		// itself starts.
		client.field_1687 = null;
		client.field_1724 = null;
	}

	/**
	 * The loop drains pending reloads while the new world is at time 0. Reloads are expected at
	 * steps 2000 ticks wide: 1999 stays in the first step and 2000 starts the next. Raising the
	 * spyglass also triggers exactly once. With updateOffset 500, the next step starts at 1500, so
	 * each boundary moves back by the offset.
	 */
	@Test
	void shouldReloadStarsOncePerTrigger() {
		while (Astrocraft.shouldReloadStars());
		world.timeOfDay = 1999;
		assertFalse(Astrocraft.shouldReloadStars());
		world.timeOfDay = 2000;
		assertTrue(Astrocraft.shouldReloadStars());
		assertFalse(Astrocraft.shouldReloadStars());
		player.usingSpyglass = true;
		assertTrue(Astrocraft.shouldReloadStars());
		assertFalse(Astrocraft.shouldReloadStars());

		// A pending save wins; the stamp change on the same call comes on the next one.
		AutoConfig.getConfigHolder(AstrocraftConfig.class).save();
		world.timeOfDay = 4000;
		assertTrue(Astrocraft.shouldReloadStars());
		assertTrue(Astrocraft.shouldReloadStars());
		assertFalse(Astrocraft.shouldReloadStars());

		CONFIG.updateOffset = 500;
		world.timeOfDay = 0;
		// Sets the baseline at time 0 under the new offset; this call's result is not checked.
		Astrocraft.shouldReloadStars();
		world.timeOfDay = 1499;
		assertFalse(Astrocraft.shouldReloadStars());
		world.timeOfDay = 1500;
		assertTrue(Astrocraft.shouldReloadStars());
	}

	/**
	 * With latitude 1000 and the player at Z 500 the expected result is 45, but with no player it
	 * is 1000. A flat sky (angledSky false) is expected to give 0 whatever the setting.
	 */
	@Test
	void latitude() {
		CONFIG.latitude = 42;
		assertEquals(42, Astrocraft.getLatitude());
		CONFIG.latitude = 1000;
		player.z = 500;
		assertEquals(45, Astrocraft.getLatitude());
		client.field_1724 = null;
		assertEquals(1000, Astrocraft.getLatitude());
		CONFIG.angledSky = false;
		assertEquals(0, Astrocraft.getLatitude());
	}

	/**
	 * 8,766,000 ticks are 365.25 days of 24000 ticks, one year, so the expected tropical angle is
	 * 360 plus the seasonOffset of 10. A quarter and three quarters of that year give -23.45 and
	 * +23.45 degrees.
	 */
	@Test
	void seasons() {
		CONFIG.seasonOffset = 10;
		world.timeOfDay = 8_766_000;
		assertEquals(370, Astrocraft.getTropicalAngle(), EPS);
		world.timeOfDay = 8_766_000 / 4 * 3;
		assertEquals(23.45, Astrocraft.getEclipticDeclination(10), EPS);
		world.timeOfDay = 8_766_000 / 4;
		assertEquals(-23.45, Astrocraft.getEclipticDeclination(10), EPS);
		CONFIG.angledSky = false;
		assertEquals(0, Astrocraft.getEclipticDeclination(10));
	}

	/**
	 * The stub world's sky angle is time / 24000 - 0.25 turns, wrapped to 0..1, so 12000 gives
	 * 0.25 and 18000 gives 0.5. The expected solar altitudes are those angles negated, in turns.
	 */
	@Test
	void sunAndMoonAltitudes() {
		CONFIG.angledSky = false; // latitude 0 and declination 0
		CONFIG.moonInclination = 0;
		world.timeOfDay = 6000; // sky angle 0
		assertEquals(0, Astrocraft.getSolarAltitude(world, 0), EPS);
		world.timeOfDay = 12000; // the sun on the horizon
		assertEquals(-0.25, Astrocraft.getSolarAltitude(world, 0), EPS);
		world.timeOfDay = 18000;
		world.lunarTime = 6000; // phase angle 0: the moon half a turn from the sun
		assertEquals(-0.5, Astrocraft.getSolarAltitude(world, 0), EPS);
		assertEquals(0, Astrocraft.getLunarAltitude(world, 0), EPS);
	}

	@Test
	void moonPhaseAndScale() {
		world.lunarTime = 6000;
		assertEquals(0, Astrocraft.getPhaseAngle(), EPS);
		// 714,720 is 708,720 ticks past the phase-0 time of 6000, twice the 354,360 from full to
		// new moon used in eclipses, so one full cycle gives -360 degrees.
		world.lunarTime = 714_720;
		assertEquals(-360, Astrocraft.getPhaseAngle(), EPS);
		// Samples every 9,973 ticks over two million ticks; the scale is expected to stay within
		// 0.07 of 1.
		for (world.lunarTime = 0; world.lunarTime < 2_000_000; world.lunarTime += 9_973) {
			assertEquals(1, Astrocraft.getLunarScale(), 0.07);
		}
	}

	/**
	 * At full moon with no inclination the sun is expected whole (1) and the moon fully shadowed
	 * (0). Half a cycle later, at new moon, this is reversed. Disabling eclipses keeps the sun
	 * whole, and a flat sky keeps the full moon whole.
	 */
	@Test
	void eclipses() {
		CONFIG.moonInclination = 0; // the moon on the ecliptic
		world.lunarTime = 6000; // full moon
		assertEquals(1, Astrocraft.getSolarUneclipsed());
		assertEquals(0, Astrocraft.getLunarUneclipsed());
		world.lunarTime = 6000 + 354_360; // new moon
		assertEquals(0, Astrocraft.getSolarUneclipsed(), EPS);
		assertEquals(1, Astrocraft.getLunarUneclipsed());
		CONFIG.enableEclipses = false;
		assertEquals(1, Astrocraft.getSolarUneclipsed());
		CONFIG.enableEclipses = true;
		CONFIG.angledSky = false;
		world.lunarTime = 6000;
		assertEquals(1, Astrocraft.getLunarUneclipsed());
	}

	@Test
	void magnitudeLimitThroughTheSpyglass() {
		CONFIG.magnitudeLimit = 5;
		// 5.2 is the setting 5 plus 0.2; through the spyglass, 8.32 is 1.6 times 5.2.
		assertEquals(5.2, Astrocraft.getMagnitudeLimit(), EPS);
		player.usingSpyglass = true;
		assertEquals(8.32, Astrocraft.getMagnitudeLimit(), EPS);
	}

	@Test
	void weatherSeedMovesThePlanets() {
		// Index 3 is Jupiter in the defaults, as StartTest checks.
		AstrocraftConfig.Planet jupiter = CONFIG.planets.get(3);
		double clear = jupiter.getStarAngle();
		assertEquals(clear, jupiter.getStarAngle());
		world.properties.raining = true;
		// Expected seeds: rain alone gives 1, rain with thunder and a full storm gives 7, a storm
		// of 0.9 gives 3, and no world gives 0.
		assertEquals(1, Astrocraft.getSeed());
		assertNotEquals(clear, jupiter.getStarAngle());
		world.properties.thundering = true;
		world.properties.storm = 1;
		assertEquals(7, Astrocraft.getSeed());
		world.properties.storm = 0.9f;
		assertEquals(3, Astrocraft.getSeed());
		client.field_1687 = null;
		assertEquals(0, Astrocraft.getSeed());
	}
}
