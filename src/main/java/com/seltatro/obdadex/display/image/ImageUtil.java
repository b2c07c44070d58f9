/*
 * Static image helpers; as written, toBufferedImage returns null and hasAlpha returns false for
 * any input.
 */
package com.seltatro.obdadex.display.image;

import javafx.scene.image.Image;

public final class ImageUtil {
    public static Image toBufferedImage(Image image)
    {
        return null;
    }

    public static boolean hasAlpha(Image image)
    {
        return false;
    }
}
