package com.seltatro.obdadex.javafx;

import javafx.application.Application;

/**
 * Plain main class: the JavaFX launcher needs one that does not extend Application when the
 * JavaFX jars are on the class path.
 */
public class Main {
	public static void main(String[] args) {
		// Starts ObdaDexApp on the JavaFX thread and returns only once the application has exited.
		Application.launch(ObdaDexApp.class, args);
	}
}
