/*
 * Builds SVG rect elements for plain and rounded rectangle renderables, shifting each by the
 * bounds of the current glyph and writing a fill and an optional stroke in one style string. Each
 * buildElement call first stores the renderable's colours and the glyph in fields, then getRectElm
 * and the style helpers read those fields, so the output always reflects the values of the most
 * recent call.
 */
package com.seltatro.obdadex.sketch.xml.svg.bldr.basic;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.RectangleRenderable;
import com.seltatro.obdadex.draw.render.RoundedRectangleRenderable;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgRectBuilder {
	private final Document doc;
	private Color strokeColor;
	private Color fillColor;
	/**
	 * Fixed stroke width written for every stroked rectangle; nothing in this class changes it.
	 */
	private double strokeWidth = 0.5;
	private Glyph currentGlyph;
	
	public final static String RECT_NM = "rect";
	public final static String FILL_TAG = "fill:rgb";
	public final static String GRADIENT_PREFIX = "fill:url(#";
	
	public SvgRectBuilder(Document doc) {
		this.doc = doc;
	}
	
	public Element buildElement(RoundedRectangleRenderable renderable, Glyph currentGlyph){
		RoundedRectangle roundRect = renderable.getRoundedRectangle();
		strokeColor = renderable.getStrokeColor();
		fillColor = renderable.getFillColor();

		this.currentGlyph = currentGlyph;
		Element elm = getRectElm(roundRect);
		return elm;
	}

	public Element buildElement(RectangleRenderable renderable, Glyph currentGlyph) {
		Rectangle rect = renderable.getRectangle();
		strokeColor = renderable.getStrokeColor();
		fillColor = renderable.getFillColor();
		
		this.currentGlyph = currentGlyph;
		Element elm = getRectElm(rect);
		return elm;
	}

	private Element getRectElm(Rectangle rect) {
		Element elm = XmlHelper.createElementSimple(doc, RECT_NM, "");
		
		// A null glyph means no shift; otherwise a rectangle at x 5 inside a glyph whose bounds
		// start at x 100 is written at x 105, and y works the same way.
		int x = rect.getX() + (currentGlyph != null ? currentGlyph.getBounds().getX() : 0);
		int y = rect.getY() + (currentGlyph != null ? currentGlyph.getBounds().getY() : 0);
		
		XmlHelper.setAttr(elm, "x", x);
		XmlHelper.setAttr(elm, "y", y);
		if(rect instanceof RoundedRectangle){
			RoundedRectangle roundRect = (RoundedRectangle)rect;
			// Corner radii are scaled by 0.64, so a radius of 10 gives rx and ry of 6.4.
			XmlHelper.setAttr(elm, "rx", 0.64*roundRect.getRadius());
			XmlHelper.setAttr(elm, "ry", 0.64*roundRect.getRadius());
		}
		XmlHelper.setAttr(elm, "width", rect.getWidth());
		XmlHelper.setAttr(elm, "height", rect.getHeight());
		
		elm.setAttribute("style", getStyleValue());
		return elm;
	}

	private String getStyleValue() {
		String styleStr = getFillValue() + getStrokeValue();
		
		return styleStr;
	}
	
	private String getFillValue() {
		// A null fill falls back to white, so the fill entry is always written; a see-through
		// fill keeps its opacity.
		Color color = fillColor != null ? fillColor : Colors.WHITE;
		
		return FILL_TAG + color.getRgbCsv() + ";" + getSvgOpacityStr(color, "fill");
	}

	private String getStrokeValue() {
		String s = "";
		// With no stroke colour the whole stroke part is left out, including its width.
		if(strokeColor != null){
			s = "stroke:rgb" + strokeColor.getRgbCsv() + ";stroke-width:" + Double.toString(strokeWidth) + ";" + getSvgOpacityStr(strokeColor, "stroke");
		}
		return s;
	}

	public String getSvgOpacityStr(Color color, String cmdPrefix) {
		return Colors.getSvgOpacityStr(color, cmdPrefix);
	}
	
}
