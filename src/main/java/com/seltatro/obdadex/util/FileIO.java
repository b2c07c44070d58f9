package com.seltatro.obdadex.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plain text to and from files and readers.
 */
public final class FileIO {

	private FileIO() {
	}

	/**
	 * Writes the text to the file in UTF-8, replacing what was there.
	 */
	public static void stringToFile(String text, String path) throws IOException {
		// Creates the file when absent and truncates it otherwise. A missing parent folder makes
		// Files.write throw rather than create it.
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Reads all that is left in the reader; the reader stays open.
	 */
	public static String readerToString(Reader reader) throws IOException {
		StringWriter writer = new StringWriter();
		// An IOException partway through discards what was already copied.
		reader.transferTo(writer);
		return writer.toString();
	}
}
