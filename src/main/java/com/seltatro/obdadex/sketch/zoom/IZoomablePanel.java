package com.seltatro.obdadex.sketch.zoom;

/**
 * <b>IZoomablePanel</b> - Interface for Zoomable panels
 */
public interface IZoomablePanel  {
  /**
   * Takes an Object, so implementations must cast it to their toolbar type.
   */
  void setZoomToolbar(Object zoomToolbar);
}
