package com.seltatro.obdadex.images;

import com.seltatro.obdadex.util.LogUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.image.Image;

/**
 * The application's icons, loaded from the PNG files beside this class (images/&lt;name&gt;.png on
 * the class path). Each image is loaded once and then shared.
 */
public final class Icons {
	/**
	 * Declared before the constants below so that it exists when their initializers call
	 * getBufferedImage; placed after them, it would still be null.
	 */
	private static final Map<String, Image> images__ = new HashMap<>();

	public static final Image SUCCESS = getBufferedImage("success");
	public static final Image VERT_STRIP = getBufferedImage("vert_strip");

	private Icons() {
	}

	/**
	 * @param name the file name without the ".png" extension, e.g. "delete_x"
	 * @return the image, or null (after logging) when no such file exists
	 */
	public static synchronized Image getBufferedImage(String name) {
		Image image = images__.get(name);
		if (image == null) {
			InputStream is = Icons.class.getResourceAsStream(name + ".png");
			// A missing file is not cached, so each request for it looks again and logs again.
			if (is == null) {
				LogUtil.logErr("Icons.err: no image named " + name);
				return null;
			}
			image = new Image(is);
			images__.put(name, image);
		}
		return image;
	}
}
