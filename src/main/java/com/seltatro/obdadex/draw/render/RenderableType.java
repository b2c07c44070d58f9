package com.seltatro.obdadex.draw.render;

/**
 * The RenderableType contains all currently available Renderable objects.
 */
public enum RenderableType {

    /**
     * Each Renderable implementation reports exactly one of these from getType.
     */
    HEADER, LINE, TEXT, RECTANGLE, ROUNDED_RECTANGLE, ARC,
    CIRCLE, IMAGE, WRITABLE_IMAGE;

}
