/*
 * Wraps an icon image in a GlyphImageOld placed so the icon is centred in a click action's
 * rectangle at a given scale. getIconImgGlyph stores the rectangle and scale in fields and the
 * offset helpers read them, so they must be set first.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.GlyphImageOld;
import com.seltatro.obdadex.sketch.glyph.calc.IconGlyphSizeCalc;
import com.seltatro.obdadex.util.LogUtil;

import javafx.scene.image.Image;

/**
 * Builder that draws a glyph image for a ClickAction as per the required
 * dimensions/offsets
 *
 */
public class ClickActionIconImgBldr {
	public GlyphImageOld getIconImgGlyph(Image image,
			Rectangle clickActionRect, double scaleFactor) {
		this.clickActionRect = clickActionRect;
		this.scaleFactor = scaleFactor;
		
		Point iconOrigin = getIconOrigin();
		GlyphImageOld glyphImg = new GlyphImageOld(image, iconOrigin);
		glyphImg.setScaleFactor(scaleFactor);
		
		return glyphImg;
	}
	
	// Positions the click action icon in the middle center of its 
	// associated click action
	private Point getIconOrigin() {
		double clickActionX = clickActionRect.getX();
		double clickActionY = clickActionRect.getY();
		
		// Example: a rectangle at x 10 with width 20 and an icon width of 16 gives a surplus of 4
		// and an offset of 2, so the icon x is 10 + 2 + 0.5 = 12.5.
		Point iconOrigin = new Point(
				clickActionX + getHorzOffset() + 0.5,
				clickActionY + getVertOffset() + 0.5);
		
		return iconOrigin;
	}
	
	private double getHorzOffset() {
		double clickActionWidth = clickActionRect.getWidth();
		// The icon size depends on the scale factor, so the offset is computed for the scaled
		// icon.
		int iconWidth = iconGlyphSizeCalc.getIconWidth(scaleFactor);
		
		return getOffset(clickActionWidth, iconWidth, "width");
	}
	
	private double getVertOffset() {
		int iconHeight = iconGlyphSizeCalc.getIconHeight(scaleFactor);
		return getOffset(clickActionRect.getHeight(), iconHeight, "height");
	}
	
	private double getOffset(double clickActionValue, double iconValue, 
			String dimensionStr) {
		double offset = 0;	
		double surplus = clickActionValue - iconValue;
		
		// When the icon is larger than the click action, the error is logged and the offset stays
		// 0, so the icon starts at the rectangle's edge.
		if (surplus >= 0) {
			offset = surplus / 2;
		}
		else {
			LogUtil.logErr("ClickActionIconImgBldr.error: Icon " + 
					dimensionStr + " bigger than click action " + 
					dimensionStr);
		}
		
		return offset;
	}
	
	private Rectangle clickActionRect;
	private IconGlyphSizeCalc iconGlyphSizeCalc = new IconGlyphSizeCalc();
	private double scaleFactor;
}
