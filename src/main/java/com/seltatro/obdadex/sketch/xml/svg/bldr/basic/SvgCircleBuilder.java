/*
 * Builds an SVG circle element from a CircleRenderable, writing centre, radius and a style string
 * made of the stroke colour plus a fill part produced by SvgUtil.
 */
package com.seltatro.obdadex.sketch.xml.svg.bldr.basic;

import com.seltatro.obdadex.draw.render.CircleRenderable;
import com.seltatro.obdadex.element.geo.Circle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgCircleBuilder {
	private Document doc;
	
	public final static String CIRCLE_NM = "circle";
	
	public SvgCircleBuilder(Document doc) {
		this.doc = doc;
	}
	
	public Element buildElm(CircleRenderable circleRenderable) {
		Circle circle = circleRenderable.getCircle();
		Element elm = XmlHelper.createElementSimple(doc, CIRCLE_NM, "");
		XmlHelper.setAttr(elm, "cx", circle.getCenter().getX());
		XmlHelper.setAttr(elm, "cy", circle.getCenter().getY());
		// intValue drops the fraction, so a radius of 4.7 is written as 4.
		XmlHelper.setAttr(elm, "r", circle.getRadius().intValue());
		
		Color strokeColor = circleRenderable.getStrokeColor();
		// A filled circle is filled in its stroke colour, as on the canvas.
		elm.setAttribute("style", getStyleValue(strokeColor, circleRenderable.isIsFilled() ? strokeColor : null));
		return elm;
	}
	
	/**
	 * The fill colour is null for an unfilled circle; how that null is written is left to
	 * SvgUtil.getFillStr.
	 */
	private String getStyleValue(Color strokeColor, Color fillColor){
		String strokeColorStr = SvgUtil.getStrokeColorStr(strokeColor);
		String fillStr = SvgUtil.getFillStr(fillColor);
		
		return strokeColorStr + fillStr;
	}

}
