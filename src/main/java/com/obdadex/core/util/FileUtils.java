package com.obdadex.core.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * File system helpers.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Deletes the file; a missing file is no error.
	 */
	public static void deleteFileIfExists(String path) throws IOException {
		// A path that cannot be parsed throws InvalidPathException. A non-empty directory throws
		// DirectoryNotEmptyException.
		Files.deleteIfExists(Paths.get(path));
	}
}
