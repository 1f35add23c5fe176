/*
 * Field annotations kept at runtime, with screen-only ones nested under Gui.
 */
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Cloth Config's AutoConfig: the field annotations its generated screen reads.
 */
public class ConfigEntry {
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Category {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface BoundedDiscrete {
		long min() default 0;

		long max();
	}

	public static class Gui {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tooltip {
			int count() default 1;
		}

		@Retention(RetentionPolicy.RUNTIME)
		public @interface TransitiveObject {
		}

		@Retention(RetentionPolicy.RUNTIME)
		public @interface Excluded {
		}
	}
}
