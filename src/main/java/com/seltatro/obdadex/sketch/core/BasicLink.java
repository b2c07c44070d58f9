/*
 * Models a link between two named glyphs, a parent and a child, for hit-testing and bounds.
 * setBoxes takes the first two glyphs of a list as parent and child, keeping their names and a
 * LinkRect of their bounds under "Parent" and "Child". Hit-testing and bounds look up joints under
 * "ParentJoint" and "ChildJoint" in the joint map. The line list is replaced as a whole by
 * setShapes and read back as copies.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.sketch.linkStrategies.LinkCoordStore;
import com.seltatro.obdadex.sketch.linkStrategies.linkNm.ILinkPositioner;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

@Deprecated
public class BasicLink implements Link, Glyph, INamed {
    public static final String PARENT_ID = "Parent";
    public static final String CHILD_ID = "Child";
    private String name_;
    private boolean selected_;
    /**
     * Replaced by setShapes with the caller's list. getLines and getShapes return copies of it.
     */
    private Collection<PositionableLine> lines_ = new ArrayList();
    /**
     * Keyed by PARENT_ID and CHILD_ID, filled by setBoxes.
     */
    private final TreeMap boxes_ = new TreeMap();
    /**
     * Keyed by the names from getParentJointName and getChildJointName. contains, getBounds and
     * isCloseBy read both entries.
     */
    private final TreeMap joints_ = new TreeMap();
    /**
     * Both names start as empty strings, so before setBoxes getIsSelfJoin returns true and
     * dependsOn matches only an empty key.
     */
    private String childBoxName_ = "";
    private String parentBoxName_ = "";
    private boolean isUserPositioned;

    public String getParentJointName() {
        return "ParentJoint";
    }

    public String getChildJointName() {
        return "ChildJoint";
    }

    public String getParentBoxName() {
        return this.parentBoxName_;
    }

    public String getChildBoxName() {
        return this.childBoxName_;
    }

    public BasicLink(String name) {
        this.name_ = name;
        this.setJoints();
    }

    @Override
    public void setBoxes(NamedList glyphs) {
        if (glyphs.size() > 0) {
            Glyph parentGlyph = (Glyph)glyphs.get(0);
            if (parentGlyph != null) {
                this.parentBoxName_ = parentGlyph.getName();
                this.boxes_.put("Parent", new LinkRect(parentGlyph.getBounds(), "Parent"));
            }
        }

        if (glyphs.size() > 1) {
            Glyph childGlyph = (Glyph)glyphs.get(1);
            if (childGlyph != null) {
                this.childBoxName_ = childGlyph.getName();
                this.boxes_.put("Child", new LinkRect(childGlyph.getBounds(), "Child"));
            }
        }

    }

    private void setJoints() {
    }

    public static String getClassName() {
        return "BasicLink";
    }

    public String getObjectName() {
        return this.name_;
    }

    public boolean contains(Point p) {
        boolean found = false;

        // The update clause sets found from each joint in turn, so the loop stops at the first
        // joint containing p.
        for(Iterator it = this.joints_.values().iterator(); it.hasNext() && !found; found = ((JointGlyph)it.next()).contains(p)) {
        }

        // When no joint contains the point, it can still hit the line between the joints.
        if (!found) {
            found = this.isCloseBy(p);
        }

        return found;
    }

    public boolean contains(double x, double y) {
        return this.contains(new Point(x, y));
    }

    /**
     * Requires both joints to exist, otherwise this throws NullPointerException.
     */
    public Rectangle getBounds() {
        Rectangle rectChild = this.getJoint(this.getChildJointName()).getBounds();
        Rectangle rectParent = this.getJoint(this.getParentJointName()).getBounds();
        // The union of the two joint rectangles. For example, child (0,0)-(10,10) and parent
        // (20,5)-(30,40) give (0,0)-(30,40).
        double minX = Math.min(rectChild.getMinX(), rectParent.getMinX());
        double minY = Math.min(rectChild.getMinY(), rectParent.getMinY());
        double maxX = Math.max(rectChild.getMaxX(), rectParent.getMaxX());
        double maxY = Math.max(rectChild.getMaxY(), rectParent.getMaxY());
        return new Rectangle(new Point(minX, minY), new Point(maxX, maxY));
    }

    public LinkRect getBox(String key) {
        return (LinkRect)this.boxes_.get(key);
    }

    public IJoint getJoint(String key) {
        return (IJoint)this.joints_.get(key);
    }

    public String getName() {
        return this.name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public List<PositionableLine> getLines() {
        return new ArrayList(this.lines_);
    }

    public boolean getIsSelfJoin() {
        // Compares the names ignoring case, so "BoxA" and "boxa" count as a self join. dependsOn,
        // by contrast, compares case-sensitively.
        return this.parentBoxName_.equalsIgnoreCase(this.childBoxName_);
    }

    public boolean dependsOn(String key) {
        // An exact, case-sensitive match against either box name.
        boolean depends = key.equals(this.parentBoxName_) || key.equals(this.childBoxName_);
        return depends;
    }

    private List getDrawables() {
        List shapes = new ArrayList(this.lines_);
        return shapes;
    }

    public List getShapes() {
        return this.getDrawables();
    }

    /**
     * A point is close when its distance to the infinite line through both joint end points is at
     * most 8. It must also lie inside getBounds, which limits the infinite line to the link's own
     * extent. The integer distance is compared against 8.0, so 8 passes and 9 fails.
     */
    private boolean isCloseBy(Point pt) {
        double DISTANCE_OK = 8.0;
        IJoint jtChild = this.getJoint(this.getChildJointName());
        IJoint jtParent = this.getJoint(this.getParentJointName());
        Point endChild = jtChild.getEndPoint();
        Point endParent = jtParent.getEndPoint();
        Line mainLine = new Line(endChild, endParent);
        int distance = mainLine.pointInfiniteLineDist(pt);
        boolean nearLine = distance <= DISTANCE_OK;
        boolean withinBounds = this.getBounds().contains(pt.getX(), pt.getY());
        boolean isClose = nearLine && withinBounds;
        return isClose;
    }

    public List getSelectionShapes() {
        List selectionShapes = new ArrayList();
        this.getJoint(this.getParentJointName());
        return selectionShapes;
    }

    public boolean isSelectable() {
        return true;
    }

    public void move(Point p) {
    }

    private void rotateJoint(String key, double angle) {
        IJoint joint = (IJoint)this.joints_.get(key);
        joint.setAngle(angle);
    }

    private void moveJoint(String key, Point p) {
        Glyph joint = (Glyph)this.joints_.get(key);
        joint.move(new Point(p.getX(), p.getY()));
    }

    public void setShapes(List lines) {
        this.lines_ = lines;
    }

    public void setSelected(boolean selected) {
        this.selected_ = selected;
    }

    public boolean getSelected() {
        return this.selected_;
    }

    /**
     * Walks the diagram's getOnlyGlyphs, skips entries that are not Glyphs, and stops at the first
     * name equal to boxName ignoring case.
     */
    public boolean requiredBoxGlyphPresent(Diagram diagram, String boxName) {
        boolean found = false;
        Iterator it = diagram.getOnlyGlyphs().iterator();

        while(it.hasNext() && !found) {
            Object obj = it.next();
            if (obj instanceof Glyph) {
                Glyph glyph = (Glyph)obj;
                found = glyph.getName().equalsIgnoreCase(boxName);
            }
        }

        return found;
    }

    public void setNmPosCoord(IPositioningCoord nmPosCoord) {
    }

    public LinkCoordStore getLineStore() {
        return null;
    }

    public void setIsUserPositioned(boolean isUserPositioned) {
        this.isUserPositioned = isUserPositioned;
    }

    public boolean getIsUserPositioned() {
        return this.isUserPositioned;
    }

    public void setLinkPositioner(ILinkPositioner linkPositioner) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public ILinkPositioner getLinkPositioner() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void refresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void invalidate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
