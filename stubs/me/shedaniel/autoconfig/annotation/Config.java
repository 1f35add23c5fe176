package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Cloth Config's AutoConfig: names a config class's file.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
	String name();
}
