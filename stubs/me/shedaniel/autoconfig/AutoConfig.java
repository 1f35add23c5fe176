package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.class_437;

/**
 * Stand-in for Cloth Config's AutoConfig: registers config classes, and opens a plain stand-in for
 * the screen it generates.
 */
public class AutoConfig {
	private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

	public static <T extends ConfigData> ConfigHolder<T> register(Class<T> type,
			BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializer) {
		try {
			ConfigHolder<T> holder = new ConfigHolder<>(serializer.apply(type.getAnnotation(Config.class), type));
			HOLDERS.put(type, holder);
			return holder;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load the config of " + type.getName(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> type) {
		// An unregistered class gives null here; AutoConfig throws.
		return (ConfigHolder<T>) HOLDERS.get(type);
	}

	/**
	 * The parent is ignored here, unlike AutoConfig, whose screen goes back to it.
	 */
	public static Supplier<Screen> getConfigScreen(Class<? extends ConfigData> type, class_437 parent) {
		return () -> new Screen(getConfigHolder(type));
	}

	/**
	 * Stand-in for the generated screen; save is its Save button.
	 */
	public static class Screen extends class_437 {
		private final ConfigHolder<?> holder;

		Screen(ConfigHolder<?> holder) {
			this.holder = holder;
		}

		public void save() {
			holder.save();
		}
	}
}
