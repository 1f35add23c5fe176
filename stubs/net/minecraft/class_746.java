package net.minecraft;

/**
 * Stand-in for the client player: position along Z and whether a spyglass is up.
 */
public class class_746 {
	public double z;
	public boolean usingSpyglass;

	public double method_23321() {
		return z;
	}

	public boolean method_31550() {
		return usingSpyglass;
	}
}
