package com.seltatro.obdadex.sketch.command.clickAction.action;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionIconImgBldr;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.core.GlyphImageOld;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.image.Image;

/**
 * A click action drawn as a square button holding an icon. Its work is normally the command it
 * is given, so doAction does nothing unless a subclass overrides it.
 */
public class OldIconClickAction extends BaseClickAction {
	private final ClickActionIconImgBldr iconImgBldr = new ClickActionIconImgBldr();
	private Image iconImg;

	public OldIconClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc) {
		super(sizeCalc, mouseCalc);
	}

	public void setIconImg(Image iconImg) {
		this.iconImg = iconImg;
	}

	@Override
	protected int getWidth() {
		// Square: the action is as wide as it is high, whatever its text.
		return getSizeCalc().getIconActionWidth();
	}

	@Override
	public Collection<IDrawable> getDrawables() {
		// The base class supplies the button and, when text is set, the text.
		List<IDrawable> drawables = new ArrayList<>(super.getDrawables());
		if (iconImg != null) {
			Rectangle rect = getMouseRect();
			// Example: a 26 pt font at zoom 1.5 gives a scale of 3.0. The size calculator's zoom
			// must be set, or this throws.
			double scale = getSizeCalc().getScaleFactor() * getSizeCalc().getZoom().getLevel();
			// The icon is placed in the zoomed action area and scaled with the zoom already.
			GlyphImageOld icon = iconImgBldr.getIconImgGlyph(iconImg, rect, scale);
			icon.setIgnoreZoom(true);
			drawables.add(icon);
		}
		return drawables;
	}

	@Override
	public void doAction() {
	}
}
