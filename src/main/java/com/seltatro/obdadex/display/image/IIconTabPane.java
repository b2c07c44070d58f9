package com.seltatro.obdadex.display.image;

import javafx.scene.image.Image;

/**
 * The interface for components which have icons.
 */
public interface IIconTabPane {
    /**
     * Change the icon at specified index
     ** @param idx
     ** @param icon
     */
    public void setIconAt(int idx, Image icon);


    /**
     * Get the icon at specified position
     ** @param idx
     ** @return Icon
     */
    public Image getIconAt(int idx);
}
