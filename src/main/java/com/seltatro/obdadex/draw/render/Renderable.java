/*
 * getType tells which kind of drawable item this is; getShapeRole returns null unless an
 * implementation overrides it.
 */
package com.seltatro.obdadex.draw.render;

import com.seltatro.obdadex.diagram.ShapeRole;

public interface Renderable {

    public RenderableType getType();
    
    default
    public ShapeRole getShapeRole() {
      return null;
    }
}
