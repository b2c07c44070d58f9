package com.seltatro.obdadex.display;

import com.seltatro.obdadex.element.geo.Dimension;

/**
 *  Basic resizable object.
 */
public class BasicSizeStorable implements ISizeStorable {
    /**
     * Stored as passed; nothing is copied.
     */
    private Dimension size_;
    /**
     * Create a new resizable object.
     *
     * @param size the initial size
     */
    public BasicSizeStorable(Dimension size) {
        this.size_ = size;
    }

    @Override
    public Dimension getSize() {
        return this.size_;
    }

    @Override
    public void setSize(Dimension size) {
        this.size_ = size;
    }

    public int getHeight() {
        // Fails if the size was set to null.
        return this.size_.getHeight();
    }

    public int getWidth() {
        return this.size_.getWidth();
    }
}
