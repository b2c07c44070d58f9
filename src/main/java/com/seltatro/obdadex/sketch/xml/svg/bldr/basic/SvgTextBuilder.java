/*
 * Builds SVG text elements in Verdana at 0.80em, filled in a colour held in a field, and bold when
 * asked. buildElement stores the renderable's fill colour and shifts its origin by the glyph's
 * bounds before calling buildElm; buildElm called directly uses whatever colour was last set,
 * black until then.
 */
package com.seltatro.obdadex.sketch.xml.svg.bldr.basic;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgTextBuilder {
	private final Document doc;
	private Color color = Colors.BLACK;
	
	public final static String TEXT_NM = "text";
	
	public SvgTextBuilder(Document doc) {
		this.doc = doc;
	}

	public Element buildElement(TextRenderable textRenderable, Glyph currentGlyph) {
		setColor(textRenderable.getFillColor());
		// The glyph is dereferenced without a check, so it must not be null here; an origin (3,12)
		// in a glyph at (40,20) is written at (43,32).
		Rectangle glyphBounds = currentGlyph.getBounds();
		Point origin = textRenderable.getOrigin();
		Point translatedOrigin = new Point(origin.getX() + glyphBounds.getX(), origin.getY() + glyphBounds.getY());
		return buildElm(textRenderable.getText(), translatedOrigin, textRenderable.getFont().isBold());
	}
	
	public Element buildElm(String textStr, Point pt, boolean bold) {
		Element textElm = XmlHelper.createElementSimple(doc, TEXT_NM, textStr);
		XmlHelper.setAttr(textElm, "x", pt.getX());
		XmlHelper.setAttr(textElm, "y", pt.getY());
		StringBuilder sb = new StringBuilder(getFontStyleStr());
		if(bold){
			sb.append("font-weight:bold;");
		}
		textElm.setAttribute("style", sb.toString());
		return textElm;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}

	public String getFontStyleStr(){
		return "font-family:Verdana;font-size:0.80em;"+SvgUtil.getFillStr(color);
	}
}
