/*
 * Builds an SVG linearGradient element with two stops, colorA at the start and colorB at the end,
 * both fully opaque. The id set on it is what a fill:url(#id) style refers to when the gradient is
 * used.
 */
package com.seltatro.obdadex.sketch.xml.svg.bldr.basic;

import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgGradientBldr {
	private Document doc;
	
	public final static String LINEAR_GRADIENT_NM = "linearGradient";
	public final static String STOP_NM = "stop";
	public final static String OFFSET_NM= "offset";
	
	public SvgGradientBldr(Document doc) {
		this.doc = doc;
	}

	public Element buildElm(Color colorA, Color colorB) {
		return buildElm(colorA, colorB, true, "removed due to compile issues!!!");
	}
	
	public Element buildElm(Color colorA, Color colorB, boolean isHorz, String gradientId) {
		Element elm = XmlHelper.createElementSimple(doc, LINEAR_GRADIENT_NM, "");
		elm.setAttribute("id", gradientId);
		elm.setAttribute("x1", "0%");
		elm.setAttribute("y1", "0%");
		// Horizontal runs from (0%,0%) to (100%,0%), left to right; vertical runs from (0%,0%) to
		// (0%,100%), top to bottom.
		String x2Value = isHorz ? "100%" : "0%";
		String y2Value = isHorz ? "0%" : "100%";
		elm.setAttribute("x2", x2Value);
		elm.setAttribute("y2", y2Value);
		
		Element stopElmA = XmlHelper.createElementSimple(doc, STOP_NM, "");
		stopElmA.setAttribute("style", getStyleValue(colorA));
		stopElmA.setAttribute(OFFSET_NM, "0%");
		elm.appendChild(stopElmA);
		
		Element stopElmB = XmlHelper.createElementSimple(doc, STOP_NM, "");
		stopElmB.setAttribute("style", getStyleValue(colorB));
		stopElmB.setAttribute(OFFSET_NM, "100%");
		elm.appendChild(stopElmB);
		
		return elm;
	}

	/**
	 * stop-opacity is always 1 here, whatever colour is passed in.
	 */
	private String getStyleValue(Color color) {
		return "stop-color:rgb"+color.getRgbCsv()+";stop-opacity:1";
	}
}
