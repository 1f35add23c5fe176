package net.minecraft;

/**
 * Stand-in for the game's math helper.
 */
public class class_3532 {
	public static float method_15363(float value, float min, float max) {
		return Math.max(min, Math.min(max, value)); // clamp
	}
}
