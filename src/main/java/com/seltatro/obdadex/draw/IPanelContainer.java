package com.seltatro.obdadex.draw;

/**
 * Indicates that a container has a title - typically
 * displayed in a panel header.
 * 
 */
public interface IPanelContainer {
    /**
     * Set the title of this panel.
     * @param title The title to display.
     */
    public void setTitle(String title);
}
