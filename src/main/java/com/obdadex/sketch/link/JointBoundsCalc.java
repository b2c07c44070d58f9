/*
 * Computes the zoomed geometry of a joint glyph: five corner points, four outline lines and an
 * axis-aligned bounding rectangle. The constructor runs doCalcs at once, which reads angle,
 * height, length and origin from the glyph, scales them by the zoom level, places points A to E
 * with the sine and cosine of the reversed angle, and then picks two opposite corners as the
 * bounds. Calling doCalcs again recomputes from the glyph's current values; the points map and the
 * lines list are reused, so a list obtained earlier from getConnectingLines is cleared and
 * refilled.
 */
package com.obdadex.sketch.link;

import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class JointBoundsCalc {

	private final JointGlyph jointGlyph;

	private final double zoomLevel;

	private final EnumMap<JointPoint, Point> pointsMap = new EnumMap<>(JointPoint.class);

	private final List<Line> connectingLines = new ArrayList<>();

	private double degrees;

	private double radians;

	private double halfHeight;

	private double width;

	private double originX_;

	private double originY_;

	private double zmHalfHeight;

	private double zmWidth;

	private double zmOriginX_;

	private double zmOriginY_;

	private Rectangle bounds;

	public JointBoundsCalc(JointGlyph jointGlyph, double zoomLevel) {
		this.jointGlyph = jointGlyph;
		this.zoomLevel = zoomLevel;
		doCalcs();
	}

	/**
	 * Order matters: corners need the values from initValues, and the bounds need the corners.
	 */
	public final void doCalcs() {
		connectingLines.clear();
		initValues();
		calcCorners();
		calcBounds();
	}

	public List<Line> getConnectingLines() {
		return connectingLines;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	private void initValues() {
		// The glyph angle is replaced by 360 minus it, so the rotation runs the other way; an
		// angle of 90 gives 270 degrees, with sine -1 and cosine about 0.
		degrees = 360 - jointGlyph.getAngle();
		radians = Math.toRadians(degrees);

		// Half the glyph height plus two units of padding on each side of the centre line; a
		// height of 10 gives 7.
		halfHeight = 0.5 * jointGlyph.getHeight() + 2;
		width = jointGlyph.getLength();
		originX_ = jointGlyph.getOrigin().getX();
		originY_ = jointGlyph.getOrigin().getY();

		// Lengths and origin are all multiplied by the zoom level, so every point is in zoomed
		// coordinates; zoom 2 with origin (5,5) gives (10,10).
		zmHalfHeight = zoomLevel * halfHeight;
		zmWidth = zoomLevel * width;
		zmOriginX_ = zoomLevel * originX_;
		zmOriginY_ = zoomLevel * originY_;
		
	}

	/**
	 * A and C lie on either side of the origin along the perpendicular, at the half height; B and
	 * D sit at the same offsets from the far end, which is the origin plus the width along the
	 * direction; E is that far end. At angle 0 (cosine 1, sine about 0), origin (0,0), zoomed
	 * width 20 and half height 7: A (0,-7), B (20,-7), C (0,7), D (20,7), E (20,0).
	 */
	private EnumMap<JointPoint, Point> calcCorners() {

		// Top Left
		double ax = zmOriginX_ + Math.sin(radians) * zmHalfHeight;
		double ay = zmOriginY_ - Math.cos(radians) * zmHalfHeight;
		pointsMap.put(JointPoint.A, new Point(ax, ay));

		// Top Right
		double bx = zmOriginX_ + Math.cos(radians) * zmWidth +
				Math.sin(radians) * zmHalfHeight;
		double by = zmOriginY_ + Math.sin(radians) * zmWidth -
				Math.cos(radians) * zmHalfHeight;
		pointsMap.put(JointPoint.B, new Point(bx, by));

		// The lines kept are A-B and C-D plus B-E and D-E meeting at E; the A-C side is never
		// added.
		connectingLines.add(new Line(ax, ay, bx, by));

		// Bottom Left
		double cx = zmOriginX_ -
				Math.sin(radians) * zmHalfHeight;
		double cy = zmOriginY_ +
				Math.cos(radians) * zmHalfHeight;
		pointsMap.put(JointPoint.C, new Point(cx, cy));

		// Bottom Right
		double dx = zmOriginX_ + Math.cos(radians) * zmWidth -
				Math.sin(radians) * zmHalfHeight;
		double dy = zmOriginY_ + Math.sin(radians) * zmWidth +
				Math.cos(radians) * zmHalfHeight;
		pointsMap.put(JointPoint.D, new Point(dx, dy));

		connectingLines.add(new Line(cx, cy, dx, dy));

		// Middle Right
		double ex = zmOriginX_ + Math.cos(radians) * zmWidth;
		double ey = zmOriginY_ + Math.sin(radians) * zmWidth;
		pointsMap.put(JointPoint.E, new Point(ex, ey));
		connectingLines.add(new Line(bx, by, ex, ey));
		connectingLines.add(new Line(dx, dy, ex, ey));

		return pointsMap;
	}

	private void calcBounds() {

		// The cast truncates, so only angles whose whole part is exactly 0, 90, 180 or 270 get
		// bounds; 90.7 counts as 90, while 45 or 360 reach the exception.
		int intDegrees = (int) jointGlyph.getAngle();

		switch (intDegrees) {
			// A is the top left corner, D the bottom right
			case 0:
				bounds = new Rectangle(
						pointsMap.get(JointPoint.A),
						pointsMap.get(JointPoint.D)
				);
				return;
			// B is the top left corner, C the bottom right
			case 90:
				// At 90 the glyph points up: with origin (0,0), zoomed width 20 and half height 7,
				// B is (-7,-20) and C is (7,0).
				bounds = new Rectangle(
						pointsMap.get(JointPoint.B),
						pointsMap.get(JointPoint.C)
				);
				return;
			// D is the top left corner, A the bottom right
			case 180:
				bounds = new Rectangle(
						pointsMap.get(JointPoint.D),
						pointsMap.get(JointPoint.A)
				);
				return;
			// C is the top left corner, B the bottom right
			case 270:
				bounds = new Rectangle(
						pointsMap.get(JointPoint.C),
						pointsMap.get(JointPoint.B)
				);
				return;
		}
		// bounds is cleared before throwing, so a failed recalculation does not leave the previous
		// rectangle readable through getBounds.
		bounds = null;
		throw new IllegalStateException("Can not calculate Joint " +
				"bounds for degress " + intDegrees);
	}
}
