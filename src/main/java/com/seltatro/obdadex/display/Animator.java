/*
 * Holds state for animating a tab icon: a timer, the tab position (-1 until set), a start time, an
 * icon index, and a delay defaulting to DELAY_DEFAULT.
 */
package com.seltatro.obdadex.display;

import java.util.Timer;

/**
 * Animates a tab icon.
 */
public class Animator implements ActionListener {
    private Timer timer_;
    private int tabPos_ = -1;
    private long startTime_;
    private int iconIdx_;
    private int delay_ = DELAY_DEFAULT;

    public static final int DELAY_DEFAULT = 80;

    /////////////
    // Methods //
    /////////////

    /**
     * Starts animation.
     */
    public void start() {
    }

    /**
     * Stops animating.
     */
    public void stop() {
    }

}
