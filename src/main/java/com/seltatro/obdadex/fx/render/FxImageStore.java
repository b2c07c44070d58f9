package com.seltatro.obdadex.fx.render;

import com.obdadex.coregui.image.ImageKey;
import com.seltatro.obdadex.images.Icons;

import java.util.EnumMap;
import java.util.Map;

import javafx.scene.image.Image;

/**
 * Single store of the JavaFX images used on glyphs, looked up by ImageKey and loaded on first use.
 */
public final class FxImageStore {
	/**
	 * The one shared store, so each icon is loaded once for the whole program.
	 */
	private static final FxImageStore instance__ = new FxImageStore();

	/**
	 * EnumMap, since ImageKey is an enum type.
	 */
	private final Map<ImageKey, Image> images = new EnumMap<>(ImageKey.class);

	private FxImageStore() {
	}

	public static FxImageStore getInstance() {
		return instance__;
	}

	/**
	 * Synchronized, so two threads asking for the same key load it only once. If Icons returns
	 * null, nothing is stored and the load is tried again on the next call.
	 */
	public synchronized Image getImage(ImageKey imageKey) {
		return images.computeIfAbsent(imageKey, key -> Icons.getBufferedImage(key.getIconNm()));
	}
}
