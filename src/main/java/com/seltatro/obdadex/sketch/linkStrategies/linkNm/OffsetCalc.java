/*
 * Deprecated calculator that works out where a link's two joints meet boxes A and B and exposes
 * the resulting edges, angles and follower flag through getters. updateLink stores the link and
 * calls refresh unless it is a self join. The diagonal path runs centroid angles, then their
 * normalized forms, then joint placement, each step reading fields the previous one wrote. Joint B
 * is placed from its own angle, and joint A from its own angle or aligned with B.
 */
package com.seltatro.obdadex.sketch.linkStrategies.linkNm;

import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.core.IJoint;
import com.seltatro.obdadex.sketch.core.Link;
import com.seltatro.obdadex.sketch.linkStrategies.RectOverlapCalc;
import com.seltatro.obdadex.sketch.linkStrategies.SelfJoinPositioner;
import com.seltatro.obdadex.sketch.linkStrategies.calc.CentroidAngleCalc;

@Deprecated
public class OffsetCalc {

	private Link link_;
	private SelfJoinPositioner selfJoinCalc_ = new SelfJoinPositioner();
	private RectOverlapCalc overlapCalc_ = new RectOverlapCalc();
	
	private double centroidAngleA_;
	private double centroidAngleB_;
	private Rectangle boxA_;
	private Rectangle boxB_;
	private int edgeA_;
	private int edgeB_;
	private double angleA_;
	private double angleB_;
	/**
	 * True when joint A was last aligned with joint B instead of being placed from its own angle.
	 */
	private boolean useFollowerPos_;
	
	public static final int CLOSE_ANGLE = 45;

	/**
	 * Edge codes 0 to 3, clockwise from north, select the branches of the three switches below and
	 * are the values edgeA_ and edgeB_ hold.
	 */
	public final int NORTH_EDGE = 0;
	public final int EAST_EDGE = 1;
	public final int SOUTH_EDGE = 2;
	public final int WEST_EDGE = 3;
	

	public void updateLink(Link link) {
		link_ = link;

		// Self joins skip refresh, so the getters keep whatever values were last stored.
		if(!link_.getIsSelfJoin()) {
			this.refresh();
		}
	}

	public Link getLink() {
		return link_;
	}

	public int getEdgeA() {
		return edgeA_;
	}

	public int getEdgeB() {
		return edgeB_;
	}

	public boolean getUseFollowerPos() {

		return useFollowerPos_;
	}

	public double getAngleA() {

		return angleA_;
	}
	public double getAngleB() {

		return angleB_;
	}

	private void refresh() {
	}


	private void useStraightLine() {
		updateJointsStraight();
	}


	/**
	 * Order matters: both later steps read centroidAngleA_ and centroidAngleB_, which
	 * calcCentroidAngles sets first.
	 */
	private void useDiagonalLine() {
		this.calcCentroidAngles();
		this.calcEdgesToUse();
		this.updateJointsDiagonal();
	}

	private void calcCentroidAngles() {
		double[] angles = CentroidAngleCalc.calcCentroidAngles(boxA_, boxB_);
		centroidAngleA_ = angles[0];
		centroidAngleB_ = angles[1];
	}


	private void calcEdgesToUse()
	{
		angleA_ = normalizeAngle(centroidAngleA_);
		angleB_ = normalizeAngle(centroidAngleB_);
	}


	private double normalizeAngle(double centroidAngle) {
		double angle = GeometryHelper.normalizeAngle(GeometryHelper.reduceAngle(centroidAngle));
		return angle;
	}


	private void updateJointsStraight() {
	}


	/**
	 * Diagonal line connecting centroids of boxes.
	 * Set location of follower edge. Check if angle is close and target is in range, then
	 * set lead joint position based on follower.
	 */
	private void updateJointsDiagonal() {
		// B leads: its joint comes from its own centroid angle, and A's placement may copy one
		// coordinate from it.
		Point jointStartB = getJointLocation(boxB_, edgeB_, centroidAngleB_);

		double jointAngle = getJointAngle(edgeB_);
		useFollowerPos_ = useFollowerPosition(centroidAngleA_, jointStartB);
		Point jointStartA = useFollowerPos_ ? getFollowerJointLocation(boxA_, edgeA_, jointStartB) : getJointLocation(boxA_, edgeA_, centroidAngleA_);
		jointAngle = getJointAngle(edgeA_);
	}


	private Point getJointLocation(Rectangle rect, int edge, double angle) {

		// Joint starts at edge.
		double x = rect.getCenterX();
		double y = rect.getCenterY();
		double w = rect.getWidth();
		double h = rect.getHeight();
		double radians = Math.toRadians(angle);
		double tanFactor = Math.tan(radians);

		// Starts at the box centre and moves to the chosen edge along the angle: east and west
		// shift by half the width and move Y by half the width times tan, north and south the
		// reverse. Example: centre (100,100), width 80, EAST at 45 degrees gives (140,60).
		switch(edge) {
			case NORTH_EDGE:
				// 		N
				// eh = 2 * y2 ; where y2 is height of triangle at -45 degrees, opposite side of 45 triangle
				// eh / e = ew / w ; where e is height of half edge with at -45 degrees
				// ew = eh * w / e
				// x2 = ew / 2 ; where x2 is +/- from center horizontally
				// x + x2 = x2 + (y2 / tan(angle))
				x +=  0.5 * h / tanFactor;
				y -= 0.5 * h;
				break;
			case EAST_EDGE:
				x += 0.5 * w;
				// Y is subtracted because angles grow counterclockwise from east with north up,
				// while the south edge has the larger Y.
				y -=  0.5 * w * tanFactor;
				break;
			case SOUTH_EDGE:
				x += 0.5 * -h / tanFactor;
				y-= 0.5 * -h;
				break;
			case WEST_EDGE:
				x += 0.5 * -w;
				y-= 0.5 * -w * tanFactor;
				break;
			default: break;
		}

		return new Point(x, y);
	}


	private Point getFollowerJointLocation(Rectangle rect, int edge, Point leadJointStart) {

		// Joint starts at edge.
		double x = rect.getCenterX();
		double y = rect.getCenterY();
		double w = rect.getWidth();
		double h = rect.getHeight();

		// Copies the lead joint's X for north or south and its Y for east or west, so the segment
		// between the two joints is vertical or horizontal.
		switch(edge) {
			case NORTH_EDGE:
				x = leadJointStart.getX();
				y -= 0.5 * h;
				break;
			case EAST_EDGE:
				x += 0.5 * w;
				y = leadJointStart.getY();
				break;
			case SOUTH_EDGE:
				x = leadJointStart.getX();
				y-= 0.5 * -h;
				break;
			case WEST_EDGE:
				x += 0.5 * -w;
				y = leadJointStart.getY();
				break;
			default: break;
		}

		return new Point(x, y);
	}


	/**
	 * Same mapping as JointAngleCalc, keyed by the integer edge codes; unknown codes give 0.
	 */
	private double getJointAngle(int edge) {
		double angle = 0;

		switch(edge) {
			case NORTH_EDGE:
				angle = 90;
				break;
			case SOUTH_EDGE:
				angle = 270;
				break;
			case EAST_EDGE:
				angle = 0;
				break;
			case WEST_EDGE:
				angle = 180;
				break;
			default: break;
		}

		return angle;
	}


	private boolean useFollowerPosition(double degrees, Point jointStartB) {
		boolean inBounds = true;
		boolean angleOk = getFollowerAngleOk(degrees);

		// Bounds are checked only when the angle passes; a failing angle alone makes the result
		// false.
		if(angleOk) {
			inBounds = getFollowerInBounds(jointStartB);
		}

		boolean followerOk = angleOk && inBounds;
		return followerOk;
	}


	/**
	 * To determine if centroid angle is close enough to edge Edge angle. Check what sin and cos
	 * of angle are closest to. sinMax is sin of 45 degrees.
	 * @param degrees
	 * @return
	 */
	private boolean getFollowerAngleOk(double degrees) {
		double radians = Math.toRadians(degrees);
		double sinMax = Math.abs(Math.sin(Math.toRadians(CLOSE_ANGLE)));
		double sinValue = Math.abs(Math.sin(radians));
		double cosValue = Math.abs(Math.cos(radians));
		// At 30 degrees |sin| is 0.5, below sin 45 of about 0.707, so the angle passes.
		boolean angleOk = sinValue <= sinMax || cosValue <= sinMax;

		return angleOk;
	}


	private boolean getFollowerInBounds(Point jointStartB) {		

		// East and west followers keep the lead's Y, so it must lie within box A's Y span, bounds
		// included; north and south test X instead. Example: A spans Y 50 to 150, so 150 passes
		// and 151 fails.
		boolean isHorz = edgeA_ == WEST_EDGE || edgeA_ == EAST_EDGE;
		boolean inBounds;

		if(isHorz) {
			double jointY = jointStartB.getY();
			inBounds = jointY >= boxA_.getMinY() && jointY <= boxA_.getMaxY();
		} else {
			double jointX = jointStartB.getX();
			inBounds = jointX >= boxA_.getMinX() && jointX <= boxA_.getMaxX();
		}
		return inBounds;

	}


	private Line getConnectionLine() {
		// The line runs from the parent joint's end point to the child joint's.
		IJoint jointA = link_.getJoint(link_.getParentJointName());
		IJoint jointB = link_.getJoint(link_.getChildJointName());
		Line line = new Line(jointA.getEndPoint(), jointB.getEndPoint());
		return line;
	}

	private void setNmPos(Line connectingLine) {
		// Treats the connecting line as a link that is not a self join and has no shift flag, then
		// stores the coordinate on the link.
		OffsetDirectNmPositionCalc nmPosCalc = new OffsetDirectNmPositionCalc();
		IPositioningCoord nmPosCoord = nmPosCalc.getNmCoord(connectingLine,  ILinkNmPositionCalc.NO_FLAG, false);
		link_.setNmPosCoord(nmPosCoord);
	}

	

}
