package com.seltatro.obdadex.display;

/**
 * Holds frame selection state.
 **/
public class FrameSelector {
    /**
     * Selection index and the frame count it was last seen with.
     */
    private int frameIdx_ = 0;
    private int lastFrameCount_ = 0;
}
