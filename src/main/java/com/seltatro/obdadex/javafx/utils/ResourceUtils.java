package com.seltatro.obdadex.javafx.utils;

public class ResourceUtils {
	/**
	 * Resolves a sub path against the app's javafx resource folder, e.g. "main.fxml" becomes
	 * "/com/seltatro/obdadex/javafx/main.fxml".
	 */
	public static String getResourcePath(String resourceSubPath) {
		return "/com/seltatro/obdadex/javafx/" + resourceSubPath;
	}
}
