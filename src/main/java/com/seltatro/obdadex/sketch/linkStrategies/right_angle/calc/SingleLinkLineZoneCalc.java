package com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;

public final class SingleLinkLineZoneCalc {
    private Rectangle boxA, boxB;
    private Rectangle zone;
    private boolean overlapFound = false;
    private double aMinX, aMaxX, bMinX, bMaxX;
    private double aMinY, aMaxY, bMinY, bMaxY;
    private double zoneMinX, zoneMaxX, zoneMinY, zoneMaxY;

    public SingleLinkLineZoneCalc() {
    }

    /**
     * Returns null when the boxes share no X or Y range. Instance fields are reused, so reset must
     * run first or a previous zone could leak into this result.
     */
    public Rectangle getSingleLineZone(Rectangle boxA, Rectangle boxB) {
        reset();
        this.boxA = boxA;
        this.boxB = boxB;
        loadValues();
        calcZoneDimensions();
        return zone;
    }

    public boolean getSingleLineZoneExists(Rectangle boxA, Rectangle boxB) {
        Rectangle singleLineZone = getSingleLineZone(boxA, boxB);
        return (singleLineZone != null);
    }

    private void loadValues() {
        aMinX = boxA.getMinX();
        aMaxX = boxA.getMaxX();
        bMinX = boxB.getMinX();
        bMaxX = boxB.getMaxX();
        aMinY = boxA.getMinY();
        aMaxY = boxA.getMaxY();
        bMinY = boxB.getMinY();
        bMaxY = boxB.getMaxY();
    }

    private void reset() {
        overlapFound = false;
        zone = null;
        zoneMinX = 0; zoneMaxX = 0; zoneMinY = 0; zoneMaxY = 0;
    }

    /** First searches X-axis for overlap
     * If no overlap found, searches the Y-axis for overlap **/
    private void calcZoneDimensions() {
        // X overlap takes priority; Y is only tried when X finds none, so boxes overlapping on
        // both axes get the vertical gap zone.
        calcOverlapX();
        if(!overlapFound) {
            calcOverlapY();
        }
    }

    /** Checks whether the X ranges of the two boxes overlap **/
    private void calcOverlapX() {
        // (1) Check whether A Min X is in between B Min X and B Max X
        if(isInBetween(aMinX, bMinX, bMaxX)) {
            calcZoneValuesForXOverlap(aMinX);
        } else { // (2) If min A is not in between min B and max B, then check whether B Min X is in between A Min X and A Max X
            if (isInBetween(bMinX, aMinX, aMaxX)) {
                calcZoneValuesForXOverlap(bMinX);
            } else if (overlapFound) {
                zoneMaxX = Math.min(aMaxX, bMaxX);
            }
        }
    }

    /** Checks whether the Y ranges of the two boxes overlap **/
    private void calcOverlapY() {
        // (1) Check whether A Min Y is in between B Min Y and B Max Y
        if(isInBetween(aMinY, bMinY, bMaxY)) {
            calcZoneValuesForYOverlap(aMinY);
        } else { // (2) If min A is not in between min B and max B, then check whether B Min Y is in between A Min Y and A Max Y
            if(isInBetween(bMinY, aMinY, aMaxY)) {
                calcZoneValuesForYOverlap(bMinY);
            } else if (overlapFound) {
                zoneMaxY = Math.min(aMaxY, bMaxY);
            }
        }
    }

    private boolean isInBetween(double value, double min, double max) {
        // Bounds are inclusive, so boxes that merely touch, e.g. A ending at x 50 and B starting
        // at 50, count as overlapping.
        return (value >= min && value <= max);
    }

    /**
     * Zone spans the shared X range and the vertical gap between the boxes. Example: A x 0-100 y
     * 0-50 and B x 40-200 y 80-120 give x 40-100, y 50-80.
     */
    private void calcZoneValuesForXOverlap(double zoneMinX) {
        this.zoneMinX = zoneMinX;
        zoneMaxX = Math.min(aMaxX, bMaxX);
        // When the boxes overlap vertically as well, the gap is negative and minY ends up above
        // maxY.
        if(aMinY < bMinY) {
            zoneMinY = aMaxY;
            zoneMaxY = bMinY;
        } else {
            zoneMinY = bMaxY;
            zoneMaxY = aMinY;
        }
        overlapFound = true;
        buildZoneRectangle();
    }

    /**
     * Mirror of the X case: shared Y range and the horizontal gap between the boxes.
     */
    private void calcZoneValuesForYOverlap(double zoneMinY) {
        this.zoneMinY = zoneMinY;
        zoneMaxY = Math.min(aMaxY, bMaxY);
        if(aMinX < bMinX) {
            zoneMinX = aMaxX;
            zoneMaxX = bMinX;
        } else {
            zoneMinX = bMaxX;
            zoneMaxX = aMinX;
        }
        overlapFound = true;
        buildZoneRectangle();
    }

    private void buildZoneRectangle() {
        zone = new Rectangle(new Point(zoneMinX, zoneMinY), new Point(zoneMaxX, zoneMaxY));
    }
}
