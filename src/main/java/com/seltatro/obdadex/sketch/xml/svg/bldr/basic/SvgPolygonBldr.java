/*
 * Builds an SVG path element for a Polygon, using stroke and fill colours passed in by the caller
 * and combined through SvgUtil into one style string.
 */
package com.seltatro.obdadex.sketch.xml.svg.bldr.basic;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Polygon;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgPolygonBldr {
	private Document doc;
	
	public SvgPolygonBldr(Document doc) {
		this.doc = doc;
	}
	
	public Element buildElm(Polygon polygon, Color strokeColor, Color fillColor) {
		Element elm = XmlHelper.createElementSimple(doc, "path", "");
		elm.setAttribute("d", getDString(polygon));
		elm.setAttribute("style", getStyleValue(strokeColor, fillColor));
		return elm;
	}

	/**
	 * The first point opens the path with M and each later point adds an L segment; the first
	 * point is kept so a final L can return to it. A triangle (0,0),(10,0),(0,10) gives "M 0 0 L
	 * 10 0 L 0 10 L 0 0".
	 */
	private String getDString(Polygon polygon) {
		StringBuilder sb = new StringBuilder();
		int i = 0; int firstX = -1; int firstY = -1;
		for(Point point : polygon.getPoints()){
			if(i == 0){
				firstX = point.getX();
				firstY = point.getY();
				sb.append("M ");
			} else {
				sb.append("L ");
			}
			sb.append(point.getX()).append(" ").append(point.getY()).append(" ");
			i++;
		}
		// close the path back to the first point
		sb.append("L ").append(firstX).append(" ").append(firstY);
		
		return sb.toString();
	}
	
	private String getStyleValue(Color strokeColor, Color fillColor){
		String strokeColorStr = SvgUtil.getStrokeColorStr(strokeColor);
		String fillStr = SvgUtil.getFillStr(fillColor);
		return strokeColorStr + fillStr;
	}

	

}
