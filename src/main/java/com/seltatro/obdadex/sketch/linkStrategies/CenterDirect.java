package com.seltatro.obdadex.sketch.linkStrategies;

import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.core.Link;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A single straight line between two boxes, following the axis between their centres
 * (The most simple type of connection possible)
 */
public final class CenterDirect implements LinkStrategy {
    private NamedList links_;

    public static final String DISPLAY_NM = "Single Line";
    public static final String XML_NM = "CenterDirect";

    public static final int STRATEGY_ID = 0;

    /**
     * Creates a new <code>CenterDirect</code> instance.
     */
    public CenterDirect() {
    }

    /**
     * Updates the start and end positions for the link lines.
     */
    @Override
    public NamedList updateLinks(NamedList links) {
        // All links are reshaped on every call, each one independently of the others.
        links_ = new NamedList(links);

        Iterator it = links_.getNames().iterator();
        while (it.hasNext()) {
            String linkName = (String) it.next();
            addLines(linkName);
        }

        return new NamedList(links_);
    }

    /**
     * Sets new start and end positions for a given link
     */
    private void addLines(String linkName) {
        Link link = (Link) links_.get(linkName);

        //there is only one line
        List lines = new ArrayList();
        // The link's boxes are looked up by the keys "Parent" and "Child". The parent box becomes
        // the line's first point.
        lines.add(getLineWallToWall(link.getBox("Parent"), link.getBox("Child"), getFormatCentered()));
        link.setShapes(lines);

        updateJoints(link, lines);
    }

    /**
     * Determines the parent and child end lines of a link; no joints are set on the link.
     */
    private void updateJoints(Link link, List lines) {
        Line parentLine = (Line) lines.get(0);
        Line childLine;
        if (lines.size() > 1) {
            childLine = (Line) lines.get(lines.size() - 1);
        } else {
            // With a single line, the child end is the same segment reversed, so it starts at the
            // child box.
            childLine = new Line(parentLine.getP2(), parentLine.getP1());
        }
    }


    /**
     * Gets the formatted wall to wall line link between two table panels
     */
    public static Line getLineWallToWall(Rectangle rectA, Rectangle rectB, int format) {
        Point ptA = new Point();
        Point ptB = new Point();

        ArrayList edges = getEdgesToUse(rectA, rectB);
        int edgeA = (Integer) edges.get(0);
        int edgeB = (Integer) edges.get(1);

        // Only the centered format moves the end points. Any other format leaves both points as
        // default Points.
        if (format == getFormatCentered()) {
            ptA = getJointLocation(rectA, edgeA);
            ptB = getJointLocation(rectB, edgeB);

        }

        return new Line(ptA, ptB);
    }

    private static Line getLineCenterToCenter(Rectangle rectA, Rectangle rectB) {
        return getCentroidAxis(rectA, rectB);
    }

    /**
     * Gets the midpoint of the given edge of the given rectangle
     */
    public static Point getJointLocation(Rectangle rect, int edge) {
        // The result is the midpoint of the chosen edge. For example, centre (50,40) with width
        // 100 gives the east joint (100,40).
        double x = rect.getCenterX();
        double y = rect.getCenterY();
        double w = rect.getWidth();
        double h = rect.getHeight();

        if (edge == LinkStrategy.EAST_EDGE) {
            x += 0.5 * w;
        } else if (edge == LinkStrategy.NORTH_EDGE) {
            y -= 0.5 * h;
        } else if (edge == LinkStrategy.WEST_EDGE) {
            x -= 0.5 * w;
        } else if (edge == LinkStrategy.SOUTH_EDGE) {
            y += 0.5 * h;
        }

        return new Point(x, y);
    }

    /**
     * Gets the appropriate sides to use for a link between two Table panels for a straight line
     * This is based on a reference angle between the centroids of the glyphs
     */
    public static ArrayList getEdgesToUse(Rectangle rectA, Rectangle rectB) {
        // Screen y values grow downwards, so they are negated to make the positive y axis go up
        Line axis = getCentroidAxis(rectA, rectB);
        Point ptA = axis.getP1();
        Point ptB = axis.getP2();
        // Y is negated so the angle runs counter-clockwise with up as positive. B directly above A
        // gives 90 degrees, so A uses NORTH and B, at 270, uses SOUTH.
        double radiansA = Math.atan2(-ptB.getY() - -ptA.getY(), ptB.getX() - ptA.getX());
        ArrayList edges = new ArrayList();
        double degreesA = Math.toDegrees(radiansA);
        // The second box faces back along the axis, so its angle is the first one plus 180.
        double degreesB = degreesA + 180;

        edges.add(new Integer(getAngleEdge(degreesA)));
        edges.add(new Integer(getAngleEdge(degreesB)));


        return edges;
    }

    @Override
    public boolean getAreLinksMovable() {
        return false;
    }

    /**
     * Gets the edge using based solely on the angle
     */
    public static int getAngleEdge(double degrees) {
        // The circle is split into 90-degree sectors centred on the axes. Exactly 45 and 315 map
        // to EAST, while 135 and 225 map to WEST.
        double boundary = 45;
        // The angle is brought into the 0-360 range first, so inputs like 450 or -90 fall into the
        // correct sector.
        double angle = GeometryHelper.normalizeAngle(GeometryHelper.reduceAngle(degrees));
        if (angle <= boundary || angle >= 360 - boundary) {
            return LinkStrategy.EAST_EDGE;
        } else if ((angle > boundary) && (angle < 180 - boundary)) {
            return LinkStrategy.NORTH_EDGE;
        } else if (angle >= 180 - boundary && angle <= 180 + boundary) {
            return LinkStrategy.WEST_EDGE;
        } else if (angle > 180 + boundary && angle <= 360 - boundary) {
            return LinkStrategy.SOUTH_EDGE;
        }
        return LinkStrategy.NORTH_EDGE; //error else condition
    }

    public static int getFormatCentered() {
        return 0;
    }

    public static int getFormatSpaced() {
        return 1;
    }

    /**
     * Creates a line between the centroids of two rectangles
     */
    public static Line getCentroidAxis(Rectangle rectA, Rectangle rectB) {
        return new Line(rectA.getCenterX(), rectA.getCenterY(), rectB.getCenterX(), rectB.getCenterY());
    }

    private void rotateEnd(String linkName, String endName, Line tail) {
    }


    @Override
    public void setDiagram(Diagram diagram) {

    }

    @Override
    public Diagram getDiagram() {
        return null;
    }

    public void setLinks(TreeMap links) {
    }

    @Override
    public String getName() {
        return XML_NM;
    }

    @Override
    public int getStrategyId() {
        return STRATEGY_ID;
    }

    @Override
    public Element asXmlElement() {
        Document doc = XmlHelper.getNewDocument();
        Element element = XmlHelper.createElementSimple(doc, LinkStrategy.XML_LINK_STRATEGY, getName());
        return element;
    }
}
