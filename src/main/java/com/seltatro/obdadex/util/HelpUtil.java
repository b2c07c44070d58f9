/*
 * Declares an empty final utility class with no members.
 */
package com.seltatro.obdadex.util;

public final class HelpUtil {
}
