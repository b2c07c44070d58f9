/*
 * Describes one foreign-key link between a parent and a child DiagramBox: the two boxes, their
 * bearings, a middle-line offset and a socket for each end. Given one socket, the getComplimentary
 * methods use its ESocketEnd to return the box or socket at the other end. Identity rests on the
 * name alone, so two pairs with the same name are equal and collapse in hash-based collections
 * whatever their boxes. Most fields are filled through setters after construction, so the distance
 * and complementary lookups need the boxes or sockets set first.
 */
package com.obdadex.sketch.link;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.sketch.core.DiagramBox;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.util.LogUtil;

public final class LinkBoxPair {

	private final ForeignKeyGlyph foreignKeyGlyph;

	private DiagramBox childBox;
	private DiagramBox parentBox;
	private Edge parentBearing;
	private Edge childBearing;
	private double middleLineOffset;
	private Integer linkLineCount;

	private JointSocket parentSocket;
	private JointSocket childSocket;

	private final String name;

	public LinkBoxPair(String name, ForeignKeyGlyph foreignKeyGlyph) {
		this.name = name;
		this.foreignKeyGlyph = foreignKeyGlyph;
	}

	public int getBoxDistance() {
		// Both boxes must be set first; a null childBox or parentBox throws here before any
		// distance is measured.
		int distance = GeometryHelper.getDistance(childBox.getRect(), parentBox.getRect()) ;
		return distance;
	}
	public DiagramBox getComplimentaryDiagramBox(JointSocket socket) {

		// A PARENT socket maps to the child side and a CHILD socket to the parent side; a socket
		// whose end is null throws at the equals call, and the logging branch returns null.
		ESocketEnd socketEnd = socket.getSocketEnd();
		if(socketEnd.equals(ESocketEnd.PARENT)) {
			return childBox;
		} else if(socketEnd.equals(ESocketEnd.CHILD)) {
			return parentBox;
		} else {
			LogUtil.logErr("Could not find complimentary socket for link: " +
					name + " and socket end: " + socketEnd);
		}
		return null;
	}

	public JointSocket getComplimentarySocket(JointSocket socket) {

		// Uses the same mapping as getComplimentaryDiagramBox but returns the stored socket, which
		// is null until setChildSocket or setParentSocket has run.
		ESocketEnd socketEnd = socket.getSocketEnd();
		if(socketEnd.equals(ESocketEnd.PARENT)) {
			return childSocket;
		} else if(socketEnd.equals(ESocketEnd.CHILD)) {
			return parentSocket;
		} else {
			LogUtil.logErr("Could not find complimentary socket for link: " +
					name + " and socket end: " + socketEnd);
		}
		return null;
	}

	/**
	 * Matches by name only. hashCode is derived from the name as well, so equal pairs share a
	 * hash bucket.
	 */
	@Override
	public boolean equals(Object o){
		if(o == null) {
			return false;
		}

		if(o == this) {
			return true;
		}

		if(!(o instanceof LinkBoxPair)) {
			return false;
		}

		LinkBoxPair other = (LinkBoxPair) o;
		// A null name on the other pair throws here, while a null name on this pair just gives
		// false; hashCode maps a null name to 0.
		return other.getName().equals(getName());
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	public String getName() {
		return name;
	}

	public Edge getChildBearing() {
		return childBearing;
	}
	
	/**
	 * True once linkLineCount holds any value, zero included; null means not yet positioned.
	 */
	public boolean isPositioned() {
		return linkLineCount != null;
	}

	public void setChildBearing(Edge childBearing) {
		this.childBearing = childBearing;
	}

	public Edge getParentBearing() {
		return parentBearing;
	}

	public void setParentBearing(Edge parentBearing) {
		this.parentBearing = parentBearing;
	}

	public ForeignKeyGlyph getForeignKeyGlyph() {
		return foreignKeyGlyph;
	}

	public DiagramBox getChildBox() {
		return childBox;
	}

	public void setChildBox(DiagramBox childBox) {
		this.childBox = childBox;
	}

	public DiagramBox getParentBox() {
		return parentBox;
	}

	public void setParentBox(DiagramBox parentBox) {
		this.parentBox = parentBox;
	}

	public double getMiddleLineOffset() {
		return middleLineOffset;
	}

	public void setMiddleLineOffset(double middleLineOffset) {
		this.middleLineOffset = middleLineOffset;
	}

	@Override
	public String toString() {
		return getName();
	}

	public JointSocket getChildSocket() {
		return childSocket;
	}

	public void setChildSocket(JointSocket childSocket) {
		this.childSocket = childSocket;
	}

	public JointSocket getParentSocket() {
		return parentSocket;
	}

	public void setParentSocket(JointSocket parentSocket) {
		this.parentSocket = parentSocket;
	}
}
