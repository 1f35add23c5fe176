package net.minecraft;

/**
 * Stand-in for the game's resource type.
 */
public enum class_3264 {
	field_14188 // server data: data packs
}
