/*
 * Loads an FXML file from the app's javafx resource folder and returns its root node, or logs the
 * IOException and returns an empty Optional.
 */
package com.seltatro.obdadex.javafx.utils;

import com.seltatro.obdadex.util.LogUtil;

import java.io.IOException;
import java.util.Optional;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

public class FxmlUtils {
	public static Optional<Node> loadFxml(Class clazz, String resourceSubPath) {
		try {
			Node n = FXMLLoader.load(clazz.getResource(ResourceUtils.getResourcePath(resourceSubPath)));
			return Optional.of(n);	
		}
		catch(IOException ex) {
			LogUtil.printStackTrace(ex);
			return Optional.empty();
		}
	}

}
