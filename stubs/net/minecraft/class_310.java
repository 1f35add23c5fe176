package net.minecraft;

/**
 * Stand-in for the game client: the one client, with the loaded world and the player, both null
 * until the host sets them.
 */
public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_638 field_1687; // the world
	public class_746 field_1724; // the player

	public static class_310 method_1551() {
		return INSTANCE;
	}
}
