/*
 * Builds an SVG group with class "annotation", placed below a diagram, that holds a frame element
 * built from the padded diagram size and three gray label and value text pairs for the diagram
 * name, the creation time stamp and the database name. buildElm stores the diagram and computes
 * the padded size. It derives all six text points from that size, and only then creates the group
 * and appends the frame, the labels and the values. Results are kept in fields, so each call
 * overwrites those of the previous call, and every element is created in the document given to the
 * constructor.
 */
package com.seltatro.obdadex.fx.diagram.svg.util;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.diagram.svg.elmBldr.SvgFrameBldr;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgTextBuilder;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgSizeCalculator;
import com.seltatro.obdadex.system.DatabaseLookup;
import com.seltatro.obdadex.util.DateHelper;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 * This class builds an annotation element for a Diagram SVG document
 *
 */
public class SvgAnnotationBldr
{
	// document and database
	private final Document doc;
	private final Database db;
	// builders
	private final SvgTextBuilder textBldr;
	private final SvgFrameBldr frameBldr;
	// source data
	private Diagram diagram;
	private final SvgSizeCalculator szCalculator;
	// result builders
	private Point diagramNmPt;
	private Point timeStampPt;
	private Point designNmPt;
	private Point diagramLblPt;
	private Point timeStampLblPt;
	private Point designLblPt;
	private Element gElm;
	private Dimension paddedDiagramSize;

	// CONSTANTS
	public static final int LBL_LEFT_MARGIN = 10;
	public static final int NM_LEFT_MARGIN = 25;
	public static final int LBL_Y_MARGIN = 20;
	public static final int NM_Y_MARGIN = 40;
	public static final int TIMESTAMP_X = 300;
	public static final int DB_NM_X = 550;
	public static final int ANNOTATION_HEIGHT = 50;

	/**
	 * CONSTRUCTOR
	 */
	public SvgAnnotationBldr(Document doc)
	{
		this.doc = doc;
		this.textBldr = new SvgTextBuilder(this.doc);
			this.frameBldr = new SvgFrameBldr(this.doc);
		this.szCalculator = new SvgSizeCalculator();
		// The database is fetched once here, and its name is read again on each build.
		this.db = DatabaseLookup.getDatabase();
	}

	/** 
	 * Build the SVG <g> element
	 */
	public Element buildElm(Diagram diagram)
	{
		this.diagram = diagram;
		this.calcDimensions();
		this.calcTextLocations();
		this.gElm = XmlHelper.createElementSimple(this.doc, "g", "");
		this.gElm.setAttribute("class", "annotation");
		this.gElm.appendChild(this.getFrameElm());
		this.addLabelElms();
		this.addValueElms();

		return this.gElm;
	}

	/** 
	 * Calculate SVG dimensions
	 */
	private void calcDimensions()
	{
		// calcTextLocations reads this size, so this step must run before it.
		this.paddedDiagramSize = 
			this.szCalculator.getPaddedDiagramSz(this.diagram.getBounds());
	}

	/**
	 * Adds the annotation label elements (e.g "Diagram", "Design")
	 */
	private void addLabelElms()
	{
		// The text builder keeps its color between calls, so the color is set before each batch of
		// text elements.
		this.textBldr.setColor(Colors.GRAY);
		this.addTextElm("Diagram:", this.diagramLblPt);
		this.addTextElm("Created:", this.timeStampLblPt);
		this.addTextElm("Design:", this.designLblPt);
	}

	/**
	 * Adds the annotation value elements (e.g Diagram Name, Database Name)
	 */
	private void addValueElms()
	{
		this.textBldr.setColor(Colors.GRAY);
		this.addTextElm(this.diagram.getName(), this.diagramNmPt);
		// The time stamp is taken at build time, so each call gets the current time.
		this.addTextElm(DateHelper.getTimeStamp(), this.timeStampPt);
		this.addTextElm(this.db.getName(), this.designNmPt);
	}

	/**
	 * Add an SVG <text> element to the <g> element
	 */
	private void addTextElm(String text, Point pt)
	{
		this.gElm.appendChild(this.textBldr.buildElm(text, pt, false));
	}

	/**
	 * Calculate the location for each text element
	 */
	private void calcTextLocations()
	{
		// Labels sit 20 below the padded height and values 40 below it; for example, a height of
		// 400 gives labels at y=420 and values at y=440, with the diagram, time stamp and design
		// columns starting at x offsets 0, 300 and 550.
		int lblY = this.paddedDiagramSize.getHeight() + LBL_Y_MARGIN;
		int nmY = this.paddedDiagramSize.getHeight() + NM_Y_MARGIN;
		this.diagramNmPt = 
			new Point(NM_LEFT_MARGIN, nmY);
		// Values are indented 15 more than their labels: the time stamp label is at x=310 and its
		// value at x=325.
		this.timeStampPt = 
			new Point(TIMESTAMP_X + NM_LEFT_MARGIN, nmY);
		this.designNmPt =
			new Point(DB_NM_X + NM_LEFT_MARGIN, nmY);
		this.diagramLblPt =
			new Point(LBL_LEFT_MARGIN, lblY);
		this.timeStampLblPt = 
			new Point(TIMESTAMP_X + LBL_LEFT_MARGIN, lblY);
		this.designLblPt = 
			new Point(DB_NM_X + LBL_LEFT_MARGIN, lblY);
	}

	/**
	 * Build the frame <rect> SVG element 
	 */
	private Element getFrameElm()
	{
		return this.frameBldr.buildElm(this.paddedDiagramSize);
	}

}
