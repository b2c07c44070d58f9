package com.seltatro.obdadex.display;

import com.seltatro.obdadex.element.geo.Dimension;

/**
 * Provides the options to store size.
 */
public interface ISizeStorable {
    /**
     * Sets size.
     * @param size to set
     */
    void setSize(Dimension size);

    /**
     * Gets size.
     * @return the component's size
     */
    Dimension getSize();
}
