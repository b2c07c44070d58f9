package com.seltatro.obdadex.sketch.core;

/**
 * A coordinate axis.
 */
public enum ECoordinate {
    /**
     * X is the horizontal axis and Y the vertical one.
     */
    X,
    Y
}
