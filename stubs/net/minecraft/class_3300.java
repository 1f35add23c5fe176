package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Stand-in for the game's resource manager over pack folders; a later pack overrides an earlier
 * one.
 */
public class class_3300 {
	private final List<Path> packs;

	public class_3300(List<Path> packs) {
		this.packs = packs;
	}

	public InputStream open(class_2960 id) throws IOException {
		for (int i = packs.size() - 1; i >= 0; i--) {
			Path file = packs.get(i).resolve("data").resolve(id.namespace).resolve(id.path);
			if (Files.isRegularFile(file)) return Files.newInputStream(file);
		}
		throw new FileNotFoundException(id.toString());
	}
}
