package com.seltatro.obdadex.draw;

/**
 * Has the capacity for being selected, i.e., when the mouse rolls over.
 * 
 */
public interface IRollOverable {
    /**
     * Is it currently being rolled_over (true) or not (false)?
     * @return true if so, false if not.
     */
    public boolean isMouseOver();
    /**
     * Sets whether the mouse is currently over the element, the state read back by isMouseOver.
     */
    public void setIsMouseOver(boolean isMouseOver);
}
