package net.minecraft;

/**
 * Stand-in for the client world: plain, settable time and weather.
 */
public class class_638 {
	public long timeOfDay;
	public long lunarTime;
	public final class_5271 properties = new class_5271();

	public long method_8532() {
		return timeOfDay;
	}

	public long method_30271() {
		return lunarTime;
	}

	/**
	 * Sky angle in turns: 0 at noon (tick 6000), a quarter at sunset, half at midnight.
	 */
	public float method_30274(float tickDelta) {
		double turns = (timeOfDay + tickDelta) / 24000d - 0.25d;
		return (float) (turns - Math.floor(turns));
	}

	public class_5271 method_28104() {
		return properties;
	}

	/**
	 * Stand-in for the level properties: rain, thunder and storm strength (0..1).
	 */
	public static class class_5271 {
		public boolean raining;
		public boolean thundering;
		public float storm;

		public boolean method_197() {
			return raining;
		}

		public boolean method_152() {
			return thundering;
		}

		public float method_28106() {
			return storm;
		}
	}
}
