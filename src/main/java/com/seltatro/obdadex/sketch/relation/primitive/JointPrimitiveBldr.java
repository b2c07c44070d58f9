/*
 * Builds the line and circle renderables for one end (a joint) of a relationship link: crow's foot
 * prongs, single bars, circles and backbone lines. Each shape is laid out in a local frame where x
 * runs along the link from the joint origin and y runs across it. Its points are rotated by the
 * glyph's angle through GeometryHelper and then moved by the origin. Dimensions and the backbone's
 * late start and end points come from a JointPrimitiveCalc made once in the constructor. Stroke
 * colour comes from the owning foreign-key glyph.
 */
package com.seltatro.obdadex.sketch.relation.primitive;

import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.draw.render.CircleRenderable;
import com.seltatro.obdadex.draw.render.LineRenderable;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.geo.Circle;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

import java.util.ArrayList;
import java.util.List;

public class JointPrimitiveBldr {
	private final JointGlyph jointGlyph;
	/**
	 * Its late start and end points are cached at construction, whereas points rotated here read
	 * the glyph's current angle and origin on every call.
	 */
	private final JointPrimitiveCalc primitiveCalc;
	
	public JointPrimitiveBldr(JointGlyph jointGlyph) {
		super();
		this.jointGlyph = jointGlyph;
		this.primitiveCalc=new JointPrimitiveCalc(jointGlyph);
	}

	
	// crow's foot drawn as just a single line
	public Renderable getOneLine() {
		// The bar crosses the link at getOffset, where the crow's foot prongs meet, and spans from
		// +rise to -rise, so it is twice the rise long.
		Point ptA = createRotatedPt(getOffset(), getCrowfootRise());
		Point ptB = createRotatedPt(getOffset(), - getCrowfootRise());
		ptA = addPts(ptA);
		ptB = addPts(ptB);
		
		// Parent and child ends get distinct roles so the two ends of a link can be told apart.
		ShapeRole shapeRole =jointGlyph.isParent()?ShapeRole.PARENT_JOINT_ONE:ShapeRole.CHILD_JOINT_ONE;
		
		return getLineRenderable(ptA, ptB, shapeRole);
	}
	
	
	private ShapeRole getShapeRole() {
	      return jointGlyph.isParent()? ShapeRole.PARENT_JOINT_BACKBONE: ShapeRole.CHILD_JOINT_BACKBONE;
	}
	
	private LineRenderable getLineRenderable(Point ptA, Point ptB, ShapeRole shapeRole, boolean isDashed) {
		LineRenderable renderable = LineRenderable.Builder.newInstance(new Line(ptA, ptB))
				.setStrokeColor(getStrokeColor())
				.setShapeRole(shapeRole)
				.setIsDashed(isDashed)
				.build();
		return renderable;
	}
	
	private LineRenderable getLineRenderable(Point ptA, Point ptB, ShapeRole shapeRole) {
		return getLineRenderable(ptA, ptB, shapeRole, false/*not dashed for this method*/);
	}


	public Renderable getOnlyOneLine() {
		// The bar crosses the link one unit beyond the base circle's centre (see getCircleAtBase).
		// Unlike getOneLine, it carries the backbone role.
		double x = getCircleRadius()+1;
		Point ptA = createRotatedPt(x, getCrowfootRise());
		Point ptB = createRotatedPt(x, - getCrowfootRise());
	
		ptA = addPts(ptA);
		ptB = addPts(ptB);

		return getLineRenderable(ptA, ptB, getShapeRole());
	}

	public Renderable getCircleAtBase(boolean isFilled) {
		// With the centre one radius along the link, the circle's near edge touches the joint
		// origin. The int cast is lossless because the radius comes from an int. No shape role is
		// set here.
		Point center = createRotatedPt(getCircleRadius(), 0);
		
		center = addPts(center);
		
		Circle circle = new Circle(center, (int)getCircleRadius());
		return CircleRenderable.Builder.newInstance(circle)
				.setStrokeColor(getStrokeColor())
				.setIsFilled(isFilled)
				.build();
	}


	public Renderable getCircleElevated() {
		// The near edge of the circle sits one unit past the offset where the prongs meet; e.g.
		// offset 10 and radius 4 put the centre at 15, so the circle spans 11 to 19 along the
		// link.
		Point center = createRotatedPt((getOffset()+1 + getCircleRadius()), 0);
		
		center = addPts(center);
		
		Circle circle = new Circle(center, (int)getCircleRadius());
		
	    ShapeRole shapeRole =jointGlyph.isParent()?ShapeRole.PARENT_JOINT_CIRCLE:ShapeRole.CHILD_JOINT_CIRCLE;

		return CircleRenderable.Builder.newInstance(circle)
				.setStrokeColor(getStrokeColor())
				.setShapeRole(shapeRole)
				.build();	}


	public Renderable getBackbone(boolean isDashed) {
		// The full backbone runs from the origin to the calc's end point.
		return getLineRenderable(this.getStartPt(), this.getEndPoint(),getShapeRole(), isDashed);
	}

	// return a shorter backbone, ending at the late start point
	public Renderable getBackboneShortenedBarker(boolean isDashed) {
		// Built directly rather than through getLineRenderable, so only the dashed flag is set;
		// stroke colour and shape role are left to the builder's defaults.
		Line shortBackBone = new Line(this.getStartPt(), getLateStartPt());
		return LineRenderable.Builder.newInstance(shortBackBone).setIsDashed(isDashed).build();
	}

	public Renderable getBackboneShortenedDbw() {
		// Runs from the origin to the late start point, one diameter along the link, and is never
		// dashed.
		return getLineRenderable(this.getStartPt(), 				  this.getLateStartPt(), getShapeRole());
	}


	public Renderable getBackboneShortenedBachman() {
		// The complement of getBackboneShortenedDbw: it starts one diameter out and runs to the
		// end point, leaving that first stretch bare.
		return getLineRenderable(this.getLateStartPt(),this.getEndPoint(), getShapeRole());
	}


	public List<Renderable> getCrowFootShapes(boolean isDashed) {
		// Three prongs run from a common point at the offset back to x = 0. Two of them spread by
		// plus and minus the rise, and the middle one lies on the link axis.
		Point ptCommon = createRotatedPt(getOffset(), 0);
		Point ptLeft      = createRotatedPt(0, getCrowfootRise());
		Point ptMiddle    = createRotatedPt(0, 0);
		Point ptRight     = createRotatedPt(0, -getCrowfootRise());

		ptCommon = addPts(ptCommon);
		ptLeft = addPts(ptLeft);
		ptMiddle = addPts(ptMiddle);
		ptRight = addPts(ptRight);
		
		List<Renderable> renderables=new ArrayList<>();
	    renderables.add(getLineRenderable(ptCommon, ptLeft, ShapeRole.JOINT_LEFT_LINE));
	    renderables.add(getLineRenderable(ptCommon, ptRight, ShapeRole.JOINT_RIGHT_LINE));
		
	    //middle used for backbone
	    renderables.add(getLineRenderable(ptCommon, ptMiddle, getShapeRole()));
		
		return renderables;
	}
	

	
	/**
	 * Rotation happens about the local origin, before addPts translates the point, so the two
	 * steps must stay in this order.
	 */
	private Point createRotatedPt(double x, double y) {
		return GeometryHelper.rotatePointJ2D(new Point(x, y),  getAngle());
	}

	private Point addPts(Point ptCommon) {
		return GeometryHelper.add(ptCommon, getStartPt());
	}

	private Point getStartPt() {
		return jointGlyph.getOrigin();
	}

	private double getAngle() {
		return jointGlyph.getAngle();
	}

	

	private Color getStrokeColor() {
		return jointGlyph
					  .getForeignKeyGlyph()
					  .getStrokeColor();
	}


	private double getOffset() {
		return primitiveCalc.getOffset();
	}


	private double getCircleRadius() {
		return primitiveCalc.getCircleRadius();
	}


	private double getCrowfootRise() {
		return primitiveCalc.getCrowfootRise();
	}

	private Point getEndPoint() {
		return primitiveCalc.getEndPt();
	}
	
	private Point getLateStartPt() {
		return primitiveCalc.getLateStartPt();
	}
	
	
	public Renderable getTriangle() {
		return null;
	}
	
}
