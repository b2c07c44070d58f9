package com.seltatro.obdadex.sketch.interfaces;

/**
 * Something that adds its own drawables to a diagram.
 */
public interface IDiagramPlugin {
}
