/*
 * Holds a bounds store and a cascade counter used to place MDI frames at stepped diagonal offsets
 * from the origin.
 */
package com.seltatro.obdadex.display;

import com.seltatro.obdadex.draw.BoundsStore;
import com.seltatro.obdadex.element.geo.Point;

/**
 * Controls the display of MDI frames.
 */
public class FrameDisplayCtrl {
     private BoundsStore boundsStore_;
     private int lastLocationId_ = 0;

     private static final int LOCATION_ID_MAX = 5;
     private static final int CASCADE_X_OFFSET = 30;
     private static final int CASCADE_Y_OFFSET = 30;

    public FrameDisplayCtrl(BoundsStore boundsStore) {
        this.boundsStore_ = boundsStore;
    }

    /**
     * Offsets step 30 in each axis per id and wrap after five: successive calls give (0,0),
     * (30,30), (60,60), (90,90), (120,120), then (0,0) again.
     */
    private Point getFrameLocation() {
        if (this.lastLocationId_ >= LOCATION_ID_MAX) {
            this.lastLocationId_ = 0;
        }
        Point point =
                new Point(CASCADE_X_OFFSET * this.lastLocationId_,
                        CASCADE_Y_OFFSET * this.lastLocationId_);

        this.lastLocationId_++;
        return point;
    }

    /**
     * Cascades all frames.
     */
    public void cascade() {
    }
}
