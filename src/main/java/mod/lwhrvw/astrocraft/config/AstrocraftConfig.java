package mod.lwhrvw.astrocraft.config;

import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

import mod.lwhrvw.astrocraft.Astrocraft;

/**
 * Gson-serialized AutoConfig file named by MOD_ID. Field initializers are the values a fresh file
 * gets, and each Category groups fields into one GUI tab.
 */
@Config(name = Astrocraft.MOD_ID)
public class AstrocraftConfig implements ConfigData {
	/**
	 * A user star; color defaults to opaque white.
	 */
	public static class Star {
		public String name = "";
		public double magn = 0.0;
		public double ra = 0.0;
		public double de = 0.0;
		@ConfigEntry.Gui.TransitiveObject
		public Color color = new Color();
	}

	/**
	 * Orbiting body; moons use the same type, nested through moons.
	 */
	public static class Planet {
		public String name;
		@ConfigEntry.Gui.Tooltip(count = 2) // Tooltip steals all the line breaks.
		public double iMagnitude;
		@ConfigEntry.Gui.Tooltip(count = 2)
		public double sMagnitude;
		@ConfigEntry.Gui.Tooltip(count = 1)
		public double distance;
		public double period;
		public double inclination;
		@ConfigEntry.Gui.TransitiveObject
		public Color color;
		/**
		 * List.of is immutable, so a new list must be assigned rather than added to.
		 */
		public List<Planet> moons = List.of();

		/**
		 * Defaults for an entry with no values: distance 1, period 100, white.
		 */
		public Planet() {
			this("", 0d, 0d, 1d, 100d, 0d, new Color());
		}

		/**
		 * Argument order matches the comment above planets: name, i-magnitude, s-magnitude,
		 * distance, period, inclination, color.
		 */
		public Planet(String pname, double iMag, double sMag, double dist, double per, double inc, Color col) {
			name = pname;
			iMagnitude = iMag;
			sMagnitude = sMag;
			distance = dist;
			period = per;
			color = col;
			inclination = inc;
		}

		public Planet(String pname, double iMag, double sMag, double dist, double per, double inc, Color col, List<Planet> moonls) {
			this(pname, iMag, sMag, dist, per, inc, col);
			moons = moonls;
		}

		/**
		 * Fixed per planet for a given weather seed; editing period, distance or inclination moves
		 * it. Jupiter feeds about 46.95 (11.862*3.1415 + 5.2*1.61 + 1.31).
		 */
		public double getStarAngle() {
			return Astrocraft.getRandomAngle(period * 3.1415 + distance * 1.61 + inclination);
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Channels are 0..255 integers in the GUI. The getters scale them to 0..1, so 128 gives about
	 * 0.502. alpha is still saved but has no getter.
	 */
	public static class Color {
		// There's no color widget in Cloth, but we can give a number range slider for each channel.
		@ConfigEntry.BoundedDiscrete(max = 255)
		public int red;
		@ConfigEntry.BoundedDiscrete(max = 255)
		public int green;
		@ConfigEntry.BoundedDiscrete(max = 255)
		public int blue;
		@ConfigEntry.Gui.Excluded
		public float alpha; // control in case we go to transparency someday.

		public Color() {
			this(255, 255, 255, 1f);
		}

		public Color(int red, int green, int blue, float alpha) {
			// 255 is used more often than 1 when defining colors.
			this.red = red;
			this.green = green;
			this.blue = blue;
			this.alpha = alpha;
		}

		public float getRed() {
			return red / 255f;
		}

		public float getGreen() {
			return green / 255f;
		}

		public float getBlue() {
			return blue / 255f;
		}

		@Override
		public String toString() {
			// %f prints six decimals, as in 255,255,255,1.000000, using the separator of the
			// default locale.
			return String.format("%d,%d,%d,%f", red, green, blue, alpha);
		}
	}

	// General

	@ConfigEntry.Category("general")
	@ConfigEntry.Gui.Tooltip
	@ConfigEntry.BoundedDiscrete(max = 6, min = 0)
	public int magnitudeLimit = 5;

	@ConfigEntry.Category("general")
	public boolean enableStarColor = true; // Do stars have color, or should we just make them a sort of yellow-ish white?
	@ConfigEntry.Category("general")
	public boolean enableRealStars = true; // Does the sky have real stars, or should we just have planets?

	// Stars

	@ConfigEntry.Category("stars")
	@ConfigEntry.Gui.Tooltip
	public float baseSize = 0.30f;

	@ConfigEntry.Category("stars")
	@ConfigEntry.Gui.Tooltip(count = 2)
	public float maxSizeMultiplier = 1.3f; // Do brighter stars scale proportionately?

	@ConfigEntry.Category("stars")
	public float starBrightnessBase = 8;
	@ConfigEntry.Category("stars")
	public float starBrightnessModifier = 2.0f;

	@ConfigEntry.Category("stars")
	public boolean enableCustomStars = true; // Does the sky show the custom stars listed below?

	@ConfigEntry.Category("stars")
	public List<Star> customStars = List.of();

	// Sun

	@ConfigEntry.Category("sun")
	@ConfigEntry.Gui.Tooltip
	public boolean angledSky = true; // Option to flatten the sky.

	/**
	 * Values outside -90..90 switch getLatitude to its scaled mode.
	 */
	@ConfigEntry.Category("sun")
	public double latitude = -30.0d; // Latitude can be customized. Also Southern Hemisphere.

	/**
	 * Divisor of the tropical angle, as monthLength is for lunar angles. A value of 0 makes angles
	 * infinite or NaN rather than throwing.
	 */
	@ConfigEntry.Category("sun")
	@ConfigEntry.Gui.Tooltip
	public double yearLength = 365.25d; // Modify days per year

	@ConfigEntry.Category("sun")
	@ConfigEntry.BoundedDiscrete(max = 100, min = 0)
	public int ambientLight = 10; // Contrast between sun/moon angle and where the blocks are at.

	// Moon

	@ConfigEntry.Category("moon")
	@ConfigEntry.Gui.Tooltip
	public double monthLength = 29.53d; // Modify days per month

	@ConfigEntry.Category("moon")
	public boolean moonLight = true; // Does the moon affect coastal tide, mob behavior, or illuminate the landscape?

	@ConfigEntry.Category("moon")
	public boolean hideNewMoon = true;

	/**
	 * Peak of getLunarRelative in degrees. It also sets how far the moon can pass from the eclipse
	 * points.
	 */
	@ConfigEntry.Category("moon")
	public double moonInclination = 12.875d; // Moon inclination

	@ConfigEntry.Category("moon")
	public boolean enableEclipses = true;

	// TODO: Do I want to separate Sun/Moon light?

	// planets

	@ConfigEntry.Category("planets")
	public boolean enablePlanets = true; // Does the sky have planets, rings, and moons?

	@ConfigEntry.Category("planets")
	public double sunDistance = 1.0d; // TODO: map this to Sun texture size

	@ConfigEntry.Category("planets")
	public List<Planet> planets = List.of(
		// Name, i-magnitude, s-magnitude, distance, period, inclination, color
		// Values go over and under 0 to account for magnitudes that can still bump all stars off the map.
		// period is in years; distance in AU.
		new Planet("Mercury", 2.88d, -2.98d, 0.39d, 0.240846d, 7.01d, new Color(223, 239, 255, 1f)),
		new Planet("Venus", -4.92d, -2.98d, 0.723d, 0.615198d, 3.39d, new Color(252, 250, 160, 1f)),
		new Planet("Mars", -2.94d, 1.86d, 1.524d, 1.88085d, 1.85d, new Color(255, 71, 32, 1f)),
		new Planet("Jupiter", -2.94d, -1.66d, 5.2d, 11.862d, 1.31d, new Color(255, 172, 77, 1f),
			List.of( // Moons! Io, Europa, Ganymede, Callisto
				new Planet("Io", 5.00d, 6.00d, 0.0112782354d, 0.0048436d, 0.050d, new Color(255, 255, 64, 1f)),
				new Planet("Europa", 5.30d, 6.30d, 0.017944105672d, 0.0097226d, 0.471d, new Color(239, 239, 255, 1f)),
				new Planet("Ganymede", 4.60d, 5.60d, 0.028620728224d, 0.0195881d, 0.204d, new Color(255, 239, 223, 1f)),
				new Planet("Callisto", 5.65d, 6.65d, 0.0503402887d, 0.045692d, 0.205d, new Color(143, 159, 175, 1f))
			)),
		new Planet("Saturn", -0.55d, 1.17d, 9.54d, 29.4475d, 2.49d, new Color(183, 199, 151, 1f),
			List.of( // Moons! Titan
				new Planet("Titan", 8.00d, 9.00d, 0.032670785868d, 0.043655d, 0.34854d, new Color(255, 127, 0, 1f))
			)),
		new Planet("Uranus", 5.38d, 6.03d, 19.8d, 84.0205d, 0.77d, new Color(47, 208, 255, 1f)),
		new Planet("Neptune", 7.67d, 8.0d, 30.0d, 164.8d, 1.77d, new Color(47, 64, 255, 1f)),
		new Planet("Pluto", 13.65d, 16.3d, 39.48d, 247.94d, 17.14d, new Color(255, 255, 255, 1f)),

		// Unnamed bodies
		new Planet("", 7.6d, 7.6d, 2.77d, 4.6d, 10.6d, new Color(255, 255, 255, 1f)),
		new Planet("", 6.49d, 10.65d, 2.77d, 5.557d, 34.83d, new Color(255, 255, 255, 1f)),
		new Planet("", 5.1d, 8.48d, 2.36d, 3.629d, 7.14d, new Color(255, 255, 255, 1f))
	);

	// Advanced

	@ConfigEntry.Category("advanced")
	@ConfigEntry.Gui.Tooltip
	public boolean deadzone = true; // Flatten out a "dead zone" to mask repeating patterns

	/**
	 * Integer divisor of world time in shouldReloadStars, so it must be nonzero.
	 */
	@ConfigEntry.Category("advanced")
	public int updateTime = 2000; // The dead zone is 20% of the update time on either side.
	/**
	 * Shifts the bucket edges: an offset of 500 with updateTime 2000 moves the first boundary from
	 * tick 2000 to 1500.
	 */
	@ConfigEntry.Category("advanced")
	public int updateOffset = 0;

	@ConfigEntry.Category("advanced")
	@ConfigEntry.Gui.Tooltip
	public double copyCount = 64.0d;

	@ConfigEntry.Category("advanced")
	@ConfigEntry.Gui.Tooltip
	public double copyRange = 0.004d; // Multiply by year length.

	/**
	 * Degrees added to the tropical angle; 90 starts a world at the -23.45 declination extreme.
	 */
	@ConfigEntry.Category("advanced")
	public double seasonOffset = 0d;

	// TODO: Filter some colors? Depending on the mood.

}
