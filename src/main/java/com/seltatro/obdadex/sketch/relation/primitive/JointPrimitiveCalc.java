/*
 * Derives a joint's geometry from its glyph's angle and origin and from the diagram's joint
 * dimension calculator: the backbone length, late start point, end point and crow's foot triangle
 * base. doCalcs runs in the constructor and caches these values, so later changes to the glyph's
 * angle, origin or maximum backbone length show only after doCalcs runs again. Circle radius,
 * rise, diameter and offset are read live from the dimension calculator on each call.
 */
package com.seltatro.obdadex.sketch.relation.primitive;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.joint.BasicJointDimensionCalc;

/**
 * set various values , based on angle of join line etc 
 * 
 */
public class JointPrimitiveCalc {
	private final JointGlyph jointGlyph;
	private final BasicJointDimensionCalc jointDimensionCalc;
	private Point endPt, lateStartPt;
	private int triangleBase;
	private double  radians;
	private double backBoneLength;
	

	
	public JointPrimitiveCalc(JointGlyph jointGlyph) {
		super();
		this.jointGlyph = jointGlyph;
		RenderConfig renderConfig = jointGlyph.getForeignKeyGlyph().getDiagram().getRenderConfig();
		this.jointDimensionCalc = renderConfig.getJointDimensionCalc();
		doCalcs();
	}

	public final void doCalcs() {
		radians = Math.toRadians(jointGlyph.getAngle());
		triangleBase = calcTriangleBase();
		backBoneLength=jointDimensionCalc.getBackBoneLength();
		
		// A maximum set on the glyph caps the configured length; e.g. a configured 30 with a
		// maximum of 20 gives 20.
		if(jointGlyph.getMaxBackboneLength()!=null) {
			backBoneLength=Math.min(backBoneLength, 
									jointGlyph.getMaxBackboneLength().intValue());
		}
		
		// Both points read radians and the backbone length, so these calls must follow the
		// assignments above.
		calcLateStartPt();
		calcEndPoint();
	}


	private int  calcTriangleBase() {
		// getCrowfootRise returns an int, so twice it is always even, and the result is always 2 *
		// rise + 1; e.g. a rise of 5 gives 11.
		double baseD=2*this.getCrowfootRise();
		int wholePart=(int)baseD;
		int remainder=wholePart%2;
		int base=remainder==0?wholePart+1:wholePart;
		return base;
	}

	private void calcEndPoint() {
		double endX  = getStart().getX() + (Math.cos(radians) * getBackBoneLength());
		// Subtracting the sine makes a positive angle point up when y grows downward; e.g. angle
		// 90 and length 30 from (100,100) give about (100,70).
		double endY  = getStart().getY() - (Math.sin(radians) * getBackBoneLength());
		
		endPt =new Point(endX, endY);		
	}

	private void calcLateStartPt() {
		// Same direction as the end point, but only one diameter out from the origin.
		double endX  = getStart().getX() + (Math.cos(radians) * getDiameter());
		double endY  = getStart().getY() - (Math.sin(radians) * getDiameter());
		
		lateStartPt =new Point(endX, endY);
		
	}
	
	public double getLength() {
		return getBackBoneLength();
	}
	
	public double getHeight() {
		return getDiameter();
	}
	
	
	private Point getStart() {
		return jointGlyph.getOrigin();
	}

	public double getBackBoneLength() {
		return backBoneLength;
	}
	public int getCircleRadius() {
		return jointDimensionCalc.getCircleRadius();
	}
	public int getCrowfootRise() {
		return jointDimensionCalc.getCrowfootRise();
	}
	public int getDiameter() {
		return jointDimensionCalc.getDiameter();
	}	
	public double getOffset() {
		return jointDimensionCalc.getOffset();
	}
	
	

	/**
	 * Get the base of the triangle used by crow's foot.
	 */
	public int getTriangleBase() {
		return triangleBase;
	}
	

	public Point getEndPt() {
		return endPt;
	}

	
	public Point getLateStartPt() {
		return lateStartPt;
	}

}
