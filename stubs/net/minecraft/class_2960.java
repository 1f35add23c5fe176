package net.minecraft;

/**
 * Stand-in for the game's identifier: a namespace and a path.
 */
public class class_2960 {
	final String namespace;
	final String path;

	public class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
