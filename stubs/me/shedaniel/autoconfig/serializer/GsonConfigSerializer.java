package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * Stand-in for Cloth Config's AutoConfig: reads and writes config/<name>.json under the game
 * directory (the working directory) with Gson.
 */
public class GsonConfigSerializer<T extends ConfigData> {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private final Path file;
	private final Class<T> type;

	public GsonConfigSerializer(Config definition, Class<T> type) {
		this.file = Path.of("config", definition.name() + ".json");
		this.type = type;
	}

	public void serialize(T config) throws IOException {
		Files.createDirectories(file.getParent());
		try (Writer writer = Files.newBufferedWriter(file)) {
			GSON.toJson(config, writer);
		}
	}

	// A missing file gives the field defaults, which are then written.
	public T deserialize() throws IOException, ReflectiveOperationException {
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				return GSON.fromJson(reader, type);
			}
		}
		T config = type.getDeclaredConstructor().newInstance();
		serialize(config);
		return config;
	}
}
