/*
 * Builds a highlight outline around a joint glyph from four coloured line segments.
 * getHilightShapes reads the joint's angle, height, length and origin into cached fields. getLines
 * then uses those fields to compute five points and joins them into segments, each one wrapped
 * with the blue highlight colour. The two methods share these fields, so getLines gives current
 * results only after getHilightShapes has filled them.
 */
package com.seltatro.obdadex.sketch.core.link.joint;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

import java.util.ArrayList;
import java.util.List;

public class JointGlyphHiLighter
{
    /**
     * This can be swapped through setJoint, and the next getHilightShapes call reads from the new
     * joint.
     */
    private JointGlyph joint;
    
    private List      linkLines_;    
    private Color     color_;
    
    // === Caching helpers =====
    
    private  double    zoomLevel_;

    private  double    angle_;
    private  double    radians_;
    private  double    halfHeight;
    private  double    width;
    private  double    originX_;
    private  double    originY_;

    private  double    zmHalfHeight;
    private  double    zmWidth;
    private  double    zmOriginX_;
    private  double    zmOriginY_;
    
    public JointGlyphHiLighter(JointGlyph joint)
    {
        color_ = Colors.getBlueHiLightA();

        setJoint(joint);
    }
    
    public void setJoint(JointGlyph joint)
    {
        this.joint = joint;
    }

    @Deprecated
    public List getHilightShapes(double zoomLevel)
    {
        // The joint angle is flipped as 360 minus the angle, so an angle of 90 becomes 270
        // degrees, about 4.71 radians.
        angle_ = 360d - joint.getAngle();
        radians_ = Math.toRadians(angle_);
        // This is half the joint's height plus a margin of 2, so for a height of 10 the outline
        // sits 7 units on each side of the axis.
        halfHeight = 0.5d * joint.getHeight() + 2d;
        width = joint.getLength();
        originX_ = joint.getOrigin().getX();
        originY_ = joint.getOrigin().getY();
        // the zoomLevel argument is ignored, shapes are built unscaled
        zoomLevel_ = 1d;

        // Because the zoom is fixed at 1, these scaled values equal the unscaled ones.
        zmHalfHeight = zoomLevel_ * halfHeight;
        zmWidth = zoomLevel_ * width;
        zmOriginX_ = zoomLevel_ * originX_;
        zmOriginY_ = zoomLevel_ * originY_;
        
        List selectionShapes = getLines();
        
        return selectionShapes;
    }


    @Deprecated
    private List getLines(){
        // Points a and c sit at the origin, offset by the half height on each side of the axis; b
        // and d are the same offsets at the far end; e is the far end on the axis. For example,
        // with angle 0, origin (0,0), length 20 and half height 7, the angle becomes 360 degrees,
        // so sin is 0 and cos is 1. That gives a=(0,-7), b=(20,-7), c=(0,7), d=(20,7) and
        // e=(20,0).
        double ax = zmOriginX_ + 
            Math.sin(radians_) * zmHalfHeight;

        double ay = zmOriginY_ - 
            Math.cos(radians_) * zmHalfHeight; 
            
        double bx = zmOriginX_ +      
            Math.cos(radians_) * zmWidth + 
            Math.sin(radians_) * zmHalfHeight; 
        
        double by =  zmOriginY_ + 
            Math.sin(radians_) * zmWidth -
            Math.cos(radians_) * zmHalfHeight;

        double cx = zmOriginX_ 
            - Math.sin(radians_) * zmHalfHeight; 
        
        double cy = zmOriginY_ +
            Math.cos(radians_) * zmHalfHeight; 

        double dx = zmOriginX_ +
            Math.cos(radians_) * zmWidth -
            Math.sin(radians_) * zmHalfHeight; 
            
        double dy = zmOriginY_ +
            Math.sin(radians_) * zmWidth + 
            Math.cos(radians_) * zmHalfHeight; 
        
        double ex = zmOriginX_ +
            Math.cos(radians_) * zmWidth;

        double ey = zmOriginY_ +
            Math.sin(radians_) * zmWidth;

        // Segments a–b and c–d run along the two sides, while b–e and d–e bring them together at e
        // at the far end; the origin end is left open.
        List enhancedShapes = new ArrayList();
        enhancedShapes.add(createEnhanceShape(ax, ay, bx, by));
        enhancedShapes.add(createEnhanceShape(bx, by, ex, ey));
        enhancedShapes.add(createEnhanceShape(cx, cy, dx, dy));
        enhancedShapes.add(createEnhanceShape(dx, dy, ex, ey));
        return enhancedShapes;
    }
    
    
    private EnhancedShape createEnhanceShape(double x1, double y1, double x2, double y2)
    {
        Line line = new Line(x1,y1,x2,y2);
        
        return new EnhancedShape(line, color_);
    }
}
