package com.seltatro.obdadex.display;

import java.util.ArrayList;
import java.util.List;

/**
 * BasicFrameTracker implements the basic functionality required for
 * a frame tracker but does not directly create frames.
 */
public class BasicFrameTracker {
    /**
     * Raw list of tracked frames; callers get copies, never this list.
     */
    private List frames_;

    /////////////////
    // Constructor //
    ////////////////
    public BasicFrameTracker() {
        this.frames_ = new ArrayList();
    }

    //////////////
    // Methods //
    /////////////
    /**
     * Gets the frame count.
     *
     * @return the frame count
     */

    public int getFrameCount() {
        return this.frames_.size();
    }

    /**
     * Gets all the frames.
     *
     * @return a shallow copy of list of frames
     */

    public List getFrames() {
        // Callers may change the returned list without affecting the tracked frames, but the frame
        // objects are shared.
        return new ArrayList(this.frames_); //allow a shallow copy
    }
}
