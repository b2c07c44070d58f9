/*
 * Orders joints by the centre of each joint's complementary rect along one axis, taken as an
 * offset from the centre of a fixed base rect. Each compare call first overwrites the instance
 * fields with the current pair and then reads them, so the values used always belong to that call.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.ECoordinate;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

import java.util.Comparator;

public final class CoordinateDifferenceSocketComparator implements Comparator<JointGlyph>{

    private ECoordinate coordinate;
    private final Rectangle baseRect;
    private Integer baseValue;
    private Integer valueA, valueB;
    private JointGlyph jointA, jointB;

    public CoordinateDifferenceSocketComparator(ECoordinate coordinate, Rectangle baseRect){
        this.coordinate = coordinate;
        this.baseRect = baseRect;
    }

    @Override
    public int compare(JointGlyph jointA, JointGlyph jointB) {
        this.jointA = jointA;
        this.jointB = jointB;
        setValues();
        // Example on X: base centre 100, A centre 130, B centre 90 give diffs 30 and -10, so B
        // sorts first. Since both sides subtract the same base, the order is ascending by centre.
        Integer diffA = valueA - baseValue;
        Integer diffB = valueB - baseValue;
        return diffA.compareTo(diffB);
    }

    private void setValues(){
        // Any coordinate other than X, including null, takes the Y branch.
        if(ECoordinate.X.equals(coordinate)){
            valueA = jointA.getComplimentaryRect().getCenterX();
            valueB = jointB.getComplimentaryRect().getCenterX();
            baseValue = baseRect.getCenterX();
        } else {
            valueA = jointA.getComplimentaryRect().getCenterY();
            valueB = jointB.getComplimentaryRect().getCenterY();
            baseValue = baseRect.getCenterY();
        }
    }

}
