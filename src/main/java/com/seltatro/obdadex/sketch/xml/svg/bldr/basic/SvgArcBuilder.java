/*
 * Turns an ArcRenderable into an SVG path element whose d attribute draws one arc from the arc's
 * start to its end, stroked in the renderable's colour with fill set to none.
 */
package com.seltatro.obdadex.sketch.xml.svg.bldr.basic;

import com.seltatro.obdadex.draw.render.ArcRenderable;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgArcBuilder {
	private Document doc;
	
	public final static String PATH_NM = "path";
	
	public SvgArcBuilder(Document doc) {
		this.doc = doc;
	}
	
	public Element buildElm(ArcRenderable arcRenderable) {
		Element elm = XmlHelper.createElementSimple(doc, PATH_NM, "");
		elm.setAttribute("d", getDString(arcRenderable.getArc()));
		elm.setAttribute("style", getStyleValue(arcRenderable.getStrokeColor()));
		
		return elm;
	}
	
	private String getStyleValue(Color color){
		return SvgUtil.getStrokeColorStr(color)+";fill:none";
	}

	private String getDString(Arc arc) {
		StringBuilder dStrBldr = new StringBuilder();
		Point start = arc.getStart();
		Point end = arc.getEnd();
		// The radius is an int, so both arc radii written into the path are whole numbers.
		int radius = GeometryHelper.getArcRadius(arc);

		dStrBldr.append("M").append(start.getX()).append(",").append(start.getY());
		dStrBldr.append(" A").append(radius).append(",").append(radius);
		// Rotation 0, large-arc flag 0 and sweep flag 0 pick the shorter arc in the negative-angle
		// direction; start (10,20), end (30,20) and radius 15 give M10,20 A15,15 0 0,0 30,20.
		dStrBldr.append(" 0 0,0");
		dStrBldr.append(" ").append(end.getX()).append(",").append(end.getY());
		
		return dStrBldr.toString();
	}

}
