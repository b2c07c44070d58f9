/*
 * Builds an SVG line element from a LineRenderable, writing the endpoints of the line returned by
 * GeometryHelper.extendLine, the stroke colour as style, and a dash pattern only for dashed lines.
 */
package com.seltatro.obdadex.sketch.xml.svg.bldr.basic;

import com.seltatro.obdadex.draw.render.LineRenderable;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgLineBuilder {
	private final Document doc;
	
	public final static String LINE_NM = "line";
	
	public SvgLineBuilder(Document doc) {
		this.doc = doc;
	}

	public Element buildElement(LineRenderable lineRenderable) {
		Line line = lineRenderable.getLine();
		// The written endpoints come from this derived line with factor 0.5, not from the
		// renderable's own line.
		Line extendedLine = GeometryHelper.extendLine(line, 0.5);
		Element elm = XmlHelper.createElementSimple(doc, LINE_NM, "");
		XmlHelper.setAttr(elm, "x1", extendedLine.getX1());
		XmlHelper.setAttr(elm, "y1", extendedLine.getY1());
		XmlHelper.setAttr(elm, "x2", extendedLine.getX2());
		XmlHelper.setAttr(elm, "y2", extendedLine.getY2());
		
		addColorAttr(elm, lineRenderable.getStrokeColor());
		addDashAttr(elm, lineRenderable.getIsDashed());
		
		return elm;
	}

	private void addColorAttr(Element elm, Color strokeColor) {
		elm.setAttribute("style", SvgUtil.getStrokeColorStr(strokeColor));
	}
	
	private void addDashAttr(Element elm, boolean isDashed){
		if(isDashed){
			// SVG reads this as dashes 3 units long with 2-unit gaps; a line that is not dashed
			// gets no attribute and stays solid.
			elm.setAttribute("stroke-dasharray", "3, 2");
		}
	}

}
