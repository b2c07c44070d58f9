/*
 * Turns a diagram into an SVG DOM by walking its glyphs in paint order and turning each renderable
 * into an element under a group per glyph. buildElm must run first: it creates the document and
 * the shape builders, which every other method shares and which each call replaces. Each item is
 * sorted by its kind (table, zone, note or link) and each of its renderables by its type, then
 * handed to the matching builder. Icons become uses of the definitions written into defs, placed
 * by adding the glyph's origin.
 */
package com.seltatro.obdadex.fx.diagram.svg;

import com.obdadex.coregui.image.ImageKey;
import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.draw.render.ArcRenderable;
import com.seltatro.obdadex.draw.render.CircleRenderable;
import com.seltatro.obdadex.draw.render.LineRenderable;
import com.seltatro.obdadex.draw.render.RectangleRenderable;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.draw.render.RoundedRectangleRenderable;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.diagram.svg.elmBldr.SvgDocumentBuilder;
import com.seltatro.obdadex.fx.diagram.svg.elmBldr.SvgIconDefsBuilder;
import com.seltatro.obdadex.fx.diagram.svg.util.SvgAnnotationBldr;
import com.seltatro.obdadex.fx.render.ImageRenderable;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.interfaces.IRenderedGlyph;
import com.seltatro.obdadex.sketch.object.Zone;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgArcBuilder;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgCircleBuilder;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgLineBuilder;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgRectBuilder;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgTextBuilder;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgNmConst;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgSizeCalculator;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the SVG document of a diagram: the root element, the icon definitions, a group with the
 * diagram drawn back to front as on its canvas (zones, tables, links, notes) and the annotation
 * with the frame. Rectangles, text and icons of a table, note or zone are relative to its glyph;
 * lines, circles and arcs of a link are in diagram coordinates.
 */
public final class SvgDiagramBldr {
	public static final String DIAGRAM_NM = "diagram";

	/**
	 * Set by buildElm and read by all the helpers below, so they only hold for the diagram of the
	 * latest call.
	 */
	private Document doc;
	private SvgRectBuilder rectBldr;
	private SvgTextBuilder textBldr;
	private SvgLineBuilder lineBldr;
	private SvgCircleBuilder circleBldr;
	private SvgArcBuilder arcBldr;

	/**
	 * @return the svg element, the document element of its own document
	 */
	public Element buildElm(Diagram diagram) {
		SvgDocumentBuilder docBldr = new SvgDocumentBuilder();
		Element elmSvg = docBldr.buildElm(diagram);
		doc = docBldr.getDoc();
		// Appending makes the svg element the document element; the builders made next share this
		// document, since DOM only lets a node be inserted into the document that created it.
		doc.appendChild(elmSvg);
		rectBldr = new SvgRectBuilder(doc);
		textBldr = new SvgTextBuilder(doc);
		lineBldr = new SvgLineBuilder(doc);
		circleBldr = new SvgCircleBuilder(doc);
		arcBldr = new SvgArcBuilder(doc);

		// Defs come before the diagram group and hold the icon symbols that getIconElm refers to
		// by id.
		Element elmDefs = XmlHelper.addElementSimple(doc, elmSvg, SvgNmConst.DEFS_NM, "");
		elmDefs.appendChild(new SvgIconDefsBuilder(doc, diagram).buildElm());

		Element elmDiagram = XmlHelper.addElementSimple(doc, elmSvg, "g", "");
		elmDiagram.setAttribute("class", DIAGRAM_NM);
		// Half the padding on each side shifts the whole drawing inwards; a padding of 20 gives
		// translate(10,10), and integer division drops the half of an odd padding.
		int pad = SvgSizeCalculator.DIAGRAM_PADDING / 2;
		elmDiagram.setAttribute("transform", "translate(" + pad + "," + pad + ")");
		// Later siblings paint over earlier ones in SVG, so this list's order is the stacking
		// order.
		for (Object item : diagram.getGlyphs(true)) {
			addItem(elmDiagram, item);
		}

		// Added after the diagram group so the annotation and frame are drawn on top of it.
		elmSvg.appendChild(new SvgAnnotationBldr(doc).buildElm(diagram));
		return elmSvg;
	}

	private void addItem(Element elmDiagram, Object item) {
		// Tables, zones and notes pass themselves as the glyph so their rectangles, texts and
		// icons are shifted onto the diagram; links pass null because their shapes already use
		// diagram coordinates.
		if (item instanceof IRenderedGlyph) {
			IRenderedGlyph glyph = (IRenderedGlyph) item;
			Element elmGlyph = addGroup(elmDiagram, getGroupClass(glyph), glyph.getName());
			for (Renderable renderable : glyph.getRenderables()) {
				addRenderable(elmGlyph, renderable, glyph);
			}
		} else if (item instanceof ForeignKeyGlyph) {
			ForeignKeyGlyph fkGlyph = (ForeignKeyGlyph) item;
			Element elmLink = addGroup(elmDiagram, "link", fkGlyph.getName());
			for (Renderable renderable : fkGlyph.getRenderables()) {
				addRenderable(elmLink, renderable, null);
			}
		} else {
			// Unknown items are logged and skipped while the rest of the export goes on.
			LogUtil.logErr("SvgDiagramBldr.err: cannot export " + item.getClass().getSimpleName());
		}
	}

	private static String getGroupClass(IRenderedGlyph glyph) {
		if (glyph instanceof TableGlyph) {
			return "table";
		}
		// Any rendered glyph that is neither a table nor a zone is classed as a note.
		return glyph instanceof Zone ? "zone" : "note";
	}

	private Element addGroup(Element elmParent, String clazz, String name) {
		Element elm = XmlHelper.addElementSimple(doc, elmParent, "g", "");
		elm.setAttribute("class", clazz);
		// The id joins class and name, so a table named orders gets "table_orders"; two glyphs of
		// one class with the same name get the same id.
		elm.setAttribute("id", clazz + "_" + name);
		return elm;
	}

	private void addRenderable(Element elm, Renderable renderable, Glyph glyph) {
		switch (renderable.getType()) {
			case LINE:
				elm.appendChild(lineBldr.buildElement((LineRenderable) renderable));
				break;
			case CIRCLE:
				elm.appendChild(circleBldr.buildElm((CircleRenderable) renderable));
				break;
			case ARC:
				elm.appendChild(arcBldr.buildElm((ArcRenderable) renderable));
				break;
			case RECTANGLE:
				RectangleRenderable rect = (RectangleRenderable) renderable;
				// A null fill colour marks an outline, such as the border TableDrawer draws after
				// a filled box.
				elm.appendChild(withoutFill(rectBldr.buildElement(rect, glyph), rect.getFillColor() == null));
				break;
			case ROUNDED_RECTANGLE:
				RoundedRectangleRenderable roundRect = (RoundedRectangleRenderable) renderable;
				elm.appendChild(withoutFill(rectBldr.buildElement(roundRect, glyph), roundRect.getFillColor() == null));
				break;
			case TEXT:
				elm.appendChild(textBldr.buildElement((TextRenderable) renderable, glyph));
				break;
			case IMAGE:
				elm.appendChild(getIconElm((ImageRenderable) renderable, glyph));
				break;
			default:
				// Unknown renderable types are logged and left out of the group.
				LogUtil.logErr("SvgDiagramBldr.err: cannot export renderable type " + renderable.getType());
				break;
		}
	}

	/**
	 * The rect builder fills a rectangle without a fill colour white; an outline drawn over a
	 * filled shape must not hide it.
	 */
	private static Element withoutFill(Element elmRect, boolean isOutline) {
		if (isOutline) {
			String style = elmRect.getAttribute(SvgNmConst.STYLE_NM);
			// Everything from the first semicolon on is kept and the leading declaration is
			// replaced, so "fill:white;stroke:black" becomes FILL_NONE_STR followed by
			// ";stroke:black".
			elmRect.setAttribute(SvgNmConst.STYLE_NM, SvgNmConst.FILL_NONE_STR + style.substring(style.indexOf(';')));
		}
		return elmRect;
	}

	/**
	 * A use of the icon's definition at the icon's place on the diagram.
	 */
	private Element getIconElm(ImageRenderable renderable, Glyph glyph) {
		Element elm = XmlHelper.createElementSimple(doc, SvgNmConst.USE_NM, "");
		// The href is set in the xlink namespace and points at the matching symbol in defs.
		elm.setAttributeNS(SvgNmConst.XLINK_VALUE, "xlink:href", "#" + getIconId(renderable.getImageKey()));
		Point origin = glyph.getBounds().getOrigin();
		// The icon's origin is relative to its glyph, so an icon at (4,6) in a table at (100,50)
		// lands at (104,56).
		XmlHelper.setAttr(elm, "x", renderable.getOrigin().getX() + origin.getX());
		XmlHelper.setAttr(elm, "y", renderable.getOrigin().getY() + origin.getY());
		return elm;
	}

	private static String getIconId(ImageKey imageKey) {
		switch (imageKey) {
			case NULLABLE:
				return SvgIconDefsBuilder.NULLABLE_ID_STR;
			case INDEX:
				return SvgIconDefsBuilder.INDEX_ID_STR;
			case FOREIGN_KEY:
				return SvgIconDefsBuilder.FK_ID_STR;
			case TABLE:
				return SvgIconDefsBuilder.TABLE_ID_STR;
			case NOTE:
				return SvgIconDefsBuilder.NOTE_ID_STR;
			case ZONE:
				return SvgIconDefsBuilder.ZONE_ID_STR;
			// Every key not listed, the primary key included, uses the primary key symbol.
			default:
				return SvgIconDefsBuilder.PK_ID_STR;
		}
	}
}
