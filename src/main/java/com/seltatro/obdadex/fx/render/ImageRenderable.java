package com.seltatro.obdadex.fx.render;

import com.obdadex.coregui.image.ImageKey;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.draw.render.RenderableType;
import com.seltatro.obdadex.element.geo.Point;

import javafx.scene.image.Image;

/**
 * An icon drawn with its top left corner at the origin, at the icon's own size. Like rectangles
 * and text, the origin is relative to the glyph the icon belongs to.
 */
public class ImageRenderable implements Renderable {
	/**
	 * Only the key is kept. The image comes from the shared store when it is needed.
	 */
	private final ImageKey imageKey;
	private final Point origin;

	public ImageRenderable(ImageKey imageKey, Point origin) {
		this.imageKey = imageKey;
		this.origin = origin;
	}

	@Override
	public RenderableType getType() {
		return RenderableType.IMAGE;
	}

	public Image getImage() {
		// Every renderable with the same key gets the same Image. The first call for a key loads
		// it.
		return FxImageStore.getInstance().getImage(imageKey);
	}

	public ImageKey getImageKey() {
		return imageKey;
	}

	public Point getOrigin() {
		return origin;
	}

	@Override
	public String toString() {
		return "ImageRenderable{" + "imageKey=" + imageKey + ", origin=" + origin + '}';
	}
}
