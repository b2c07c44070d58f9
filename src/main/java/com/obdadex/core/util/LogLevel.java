package com.obdadex.core.util;

/**
 * The log levels a user can pick. Each name is a Logback level name, so Level.toLevel(name())
 * finds it.
 */
public enum LogLevel {
	/**
	 * Ordered from most to least verbose. The names must stay spelled as Logback spells its
	 * levels.
	 */
	TRACE,
	DEBUG,
	INFO,
	WARN,
	ERROR
}
