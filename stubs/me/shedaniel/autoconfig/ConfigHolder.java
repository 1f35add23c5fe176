package me.shedaniel.autoconfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.class_1269;

/**
 * Stand-in for Cloth Config's AutoConfig: holds one loaded config, its save listeners and its file.
 */
public class ConfigHolder<T extends ConfigData> {
	private final GsonConfigSerializer<T> serializer;
	private final T config;
	private final List<BiFunction<ConfigHolder<T>, T, class_1269>> saveListeners = new ArrayList<>();

	ConfigHolder(GsonConfigSerializer<T> serializer) throws IOException, ReflectiveOperationException {
		this.serializer = serializer;
		this.config = serializer.deserialize();
	}

	public T getConfig() {
		return config;
	}

	public void registerSaveListener(BiFunction<ConfigHolder<T>, T, class_1269> listener) {
		saveListeners.add(listener);
	}

	public void save() {
		// Listener results are ignored here; in AutoConfig a FAIL result stops the save.
		for (BiFunction<ConfigHolder<T>, T, class_1269> listener : saveListeners) listener.apply(this, config);
		try {
			serializer.serialize(config);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
