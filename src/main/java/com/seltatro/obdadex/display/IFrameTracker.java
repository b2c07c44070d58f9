package com.seltatro.obdadex.display;

import java.util.List;

/**
 * Provides a basic list container for frames.
 */
public interface IFrameTracker {
    /**
     * Gets the frame count.
     * @return the number of frames.
     */
    int getFrameCount();

    /**
     * Gets all the frames.
     * @return a shallow copy of list of frames
     */
    List getFrames();

    /**
     *  Gets active frame.
     *  @return the active frame
     */
    Object getActiveFrame();
}
