package mod.lwhrvw.astrocraft;

import java.io.InputStream;
import java.util.Random;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.config.AstrocraftList;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1269;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3532;
import net.minecraft.class_638;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * Mod entry point. It also holds the shared config, the star list and static sky math. Angles are
 * in degrees unless a comment says turns or radians.
 */
public class Astrocraft implements ModInitializer {
	public static final String MOD_ID = "astrocraft";
	public static final String MOD_NAME = "Astrocraft";

	/**
	 * Registered in the static initializer, so CONFIG exists as soon as this class loads, before
	 * onInitialize adds the save listener.
	 */
	public static final AstrocraftConfig CONFIG =
		AutoConfig.register(AstrocraftConfig.class, GsonConfigSerializer::new).getConfig();
	public static final AstrocraftList STARS_LIST = new AstrocraftList();

	private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static boolean reloadStars = false; // only when the config has been changed.
	private static int lastTS = 0; // check if it's the same time stamp
	private static boolean usingSpyglass = false; // check if we're zooming in and out.

	public static void log(Level level, String message) {
		LOGGER.atLevel(level).log("[" + MOD_NAME + "] {}", message);
	}

	/**
	 * Returns true at most once per trigger and clears that trigger. A pending config reload wins
	 * and leaves lastTS untouched, so a time-stamp change on the same call is reported on the next
	 * call. A spyglass toggle is likewise checked only when the stamp is unchanged.
	 */
	public static boolean shouldReloadStars() {
		final class_310 client = class_310.method_1551();
		final class_638 world = client.field_1687;
		long time = 0;
		if (world != null) time = getWorldTime();
		// Buckets of updateTime ticks: time 5000, offset 0 and updateTime 2000 give 2. updateTime
		// must be nonzero, because int division by zero throws.
		int ts = ((int) time + CONFIG.updateOffset) / CONFIG.updateTime;

		// Has a reload been flagged?
		if (reloadStars) {
			reloadStars = false;
			return true;
		}

		// Has the time stamp for stars updated or we're toggling in/out a spyglass?
		if (ts != lastTS) {
			lastTS = ts; // reset the check
			return true;
		} else if (isUsingSpyglass() != usingSpyglass) {
			usingSpyglass = isUsingSpyglass();
			return true;
		}
		return false;
	}

	// initializer

	@Override
	public void onInitialize() {
		ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
			// Currently using DataPack.
			new SimpleSynchronousResourceReloadListener() {
				@Override
				public class_2960 getFabricId() {
					return new class_2960(Astrocraft.MOD_ID, "stardataloader");
				}
	
				@Override
				public void method_14491(class_3300 manager) {
					// If the resource cannot be opened, STARS_LIST keeps its previous contents.
					// Any exception from loading is swallowed too, and the stream is closed either
					// way.
					try(InputStream stream = manager.open(new class_2960(Astrocraft.MOD_ID, "stars.txt"))) {
						STARS_LIST.loadStars(stream);
					} catch(Exception ignored) {}
				}
			}
		);
		AutoConfig.getConfigHolder(AstrocraftConfig.class).registerSaveListener((manager, data) -> {
			// The next shouldReloadStars call picks this up.
			reloadStars = true;
			return class_1269.field_5812;
		});
	}

	// math functions

	public static long getWorldTime() {
		final class_310 client = class_310.method_1551();
		final class_638 world = client.field_1687;
		if (world == null) return 0;
		return  world.method_8532();
	}

	/**
	 * With angledSky off the sky is flat at 0. A configured value outside -90..90 acts as a scale
	 * instead: 1000 with a method_23321 value of 500 gives 45. The result is not clamped, and
	 * without a player the raw value is returned.
	 */
	public static double getLatitude() {
		if (!CONFIG.angledSky) return 0;
		double latitude = CONFIG.latitude;
		if (latitude > 90 || latitude < -90) {
			final class_310 client = class_310.method_1551();
			if (client.field_1724 != null) {
				latitude = (90 * client.field_1724.method_23321()) / latitude;
			}
		}
		return latitude;
	}

	public static double getTropicalAngle() {
		// 24000 ticks make a day, so 8,766,000 ticks with yearLength 365.25 give 360 plus
		// seasonOffset. The result is not wrapped to 0..360.
		return (360d * getWorldTime()) / 24000.0d / CONFIG.yearLength + CONFIG.seasonOffset;
	}

	public static double getEclipticDeclination(double sunOffset) {
		if (!CONFIG.angledSky) return 0;
		final double MAX_DECLINATION = -23.45f;
		// At a tropical angle 90 past sunOffset this gives -23.45; at 270 it gives +23.45.
		return MAX_DECLINATION * Math.sin(Math.toRadians(getTropicalAngle() - sunOffset));
	}

	public static double getSolarDeclination() {
		return getEclipticDeclination(0);
	}

	public static float getSolarAltitude(class_638 world, float tickDelta) {
		double ha = world.method_30274(tickDelta) * Math.PI * 2; // hour angle
        double dec = Math.toRadians(getSolarDeclination());
        double lat = Math.toRadians(getLatitude());
        // Altitude from latitude, declination and hour angle. At latitude 0, declination 0 and
        // hour angle 0 the asin is a quarter turn, so 0 is returned; a body on the horizon returns
        // -0.25.
        double alt = Math.asin(
			Math.sin(lat) * Math.sin(dec) +
        	Math.cos(lat) * Math.cos(dec) * Math.cos(ha)
		) / Math.PI / 2; // convert to "turns"
        return (float) alt - 0.25f; // turn direction and horizontal are zero
	}

	public static float getLunarAltitude(class_638 world, float tickDelta) {
		// A phase angle of 0 places the moon half a turn from the sun.
		double ha = world.method_30274(tickDelta) * Math.PI * 2 + Math.toRadians(getPhaseAngle() + 180); // hour angle
        double dec = Math.toRadians(getLunarDeclination());
        double lat = Math.toRadians(getLatitude());
        double alt = Math.asin(
			Math.sin(lat) * Math.sin(dec) +
        	Math.cos(lat) * Math.cos(dec) * Math.cos(ha)
		) / Math.PI / 2; // convert to "turns"
        return (float) alt - 0.25f; // turn direction and horizontal are zero
	}

	public static float getSolarUneclipsed() {
		// Return 1 for no eclipse. From full to new, count 1 through 0.
		if (CONFIG.enableEclipses && CONFIG.angledSky) {
			// The lunar angle turns negative once lunar time passes 6000, so 360 minus it stays
			// positive. Java's % keeps the sign of the left operand, so it brings the value into
			// 0..360.
			double phaseAngle = (360 - getPhaseAngle()) % 360; // Bridge incidence uses backwards angle.
			double relAngle = getLunarRelative();
			// Distance from the new-moon point at 180. phaseAngle 180.5, relAngle 0.2 and scale 1
			// give 0.7 / 1.38, about 0.51.
			float disp = (float) Math.abs(phaseAngle - 180) + (float) Math.abs(relAngle);
			float eclipseAngle = (float) (1.38f * getLunarScale());
			return class_3532.method_15363(disp / eclipseAngle, 0f, 1f); // round up to 1 if it's not eclipsed.
		} else {
			return 1.0f;
		}
	}

	public static float getLunarUneclipsed() {
		// Return 1 for no eclipse. From full to new, count 1 through 0.
		if (CONFIG.enableEclipses && CONFIG.angledSky) {
			double phaseAngle = (360 - getPhaseAngle()) % 360; // Bridge incidence uses backwards angle.
			double relAngle = getLunarRelative();
			// Distance from 0 in either direction, so 359 and 1 both give 1.
			float disp = (float) Math.min(phaseAngle, 360 - phaseAngle) + (float) Math.abs(relAngle); // earth is smaller.
			float eclipseAngle = (float) (4.7f / getLunarScale()); // earth shadow size changes at different distances.
			return class_3532.method_15363(disp / eclipseAngle, 0f, 1f); // round up to 1 if it's not eclipsed.
		} else {
			return 1.0f;
		}
	}

	public static long getLunarTime() {
		final class_310 client = class_310.method_1551();
		long lunarTime = 0;
		if (client.field_1687 != null) {
			lunarTime = client.field_1687.method_30271();
		}
		return lunarTime;
	}

	/**
	 * With monthLength 29.53 and mult 1, lunar time 6000 gives 0 and 714,720 ticks give -360.
	 */
	public static double getLunarAngle(double mult) {
		// Adjust rotation speed by multiplier, such as synodic or retrograde movement.
		return (-360d * (getLunarTime() - 6000)) / 24000.0d * mult / CONFIG.monthLength; // -360 vs 360 affects retrogradation. 6000 shifts the new moon.
	}

	public static double getPhaseAngle() {
		final double SYNODIC_MULT = 1; // 1 month rotates 1 synodic cycle
		return getLunarAngle(SYNODIC_MULT);
	}

	public static double getLunarDeclination() {
		// Lunar declination shifts in and out of the ecliptic.
		return getEclipticDeclination(getPhaseAngle()) + getLunarRelative();
	}

	public static double getDraconicAngle() {
		final double DRACONIC_MULT = 1.0852019153813806; // draconic cycles per synodic month
		// getSeed shifts this angle, so the node jumps whenever the weather state changes.
		return getLunarAngle(DRACONIC_MULT) + getRandomAngle(DRACONIC_MULT);
	}

	public static double getLunarRelative() {
		// Lunar declination shifts in and out of the ecliptic.
		return CONFIG.moonInclination * Math.sin(Math.toRadians(getDraconicAngle()));
	}

	public static double getApsisAngle() {
		final double ANOMALISTIC_MULT = 1.0717136089730723; // anomalistic cycles per synodic month
		return getLunarAngle(ANOMALISTIC_MULT) + getRandomAngle(ANOMALISTIC_MULT);
	}

	public static double getLunarScale() {
		// Modify the size of the moon based on distance.
		return 1.0d + 0.07d * Math.sin(Math.toRadians(getApsisAngle()));
	}

	// Spyglass support

	public static boolean isUsingSpyglass() {
		final class_310 client = class_310.method_1551();
		return client.field_1724 != null && client.field_1724.method_31550();
	}

	public static double getSpyglassMagnitudeScale() {
		// Multiplier applied to the magnitude limit while zoomed in.
		return 1.6d;
	}

	public static double getSpyglassSizeScale(double magn) {
		// Match spyglass zoom.
		return Math.max(10d + magn, 1d) / 3d;
	}

	public static double getMagnitudeLimit() {
		// A limit of 5 becomes 5.2, or 8.32 through a spyglass.
		double magLimit = CONFIG.magnitudeLimit + 0.2d; // fudge factor for counting half magnitudes as whole numbers.
		return isUsingSpyglass() ? magLimit * getSpyglassMagnitudeScale() : magLimit;
	}

	// other

	public static int getSeed() {
		final class_310 client = class_310.method_1551();
		final class_638 world = client.field_1687;
		if (world == null) return 0;
		class_638.class_5271 level = world.method_28104();

		int seed = 0;
		// use 3 bits of binary to make up to 8 possible secondary conditions.
		if (level.method_197()) seed = seed + 1; // Raining
		if (level.method_152()) seed = seed + 2; // Thunder
		if (level.method_28106() > 0.9d) seed = seed + 4; // Severe
		return seed;
	}

	public static double getRandomAngle(int seed) {
		// A fresh Random with the same seed always yields the same angle, so results repeat for
		// equal seed and weather.
		Random rand = new Random(getSeed() + seed);
		return rand.nextDouble() * 360;
	}

	public static double getRandomAngle(double seed) {
		// 1.0852 scales to about 804,798. The double-to-int cast saturates at the int range rather
		// than wrapping.
		return getRandomAngle((int) (seed * 741611.9));
	}
}
