/*
 * Holds one shared IZoomToolbar reference in an eagerly created singleton; getZoomToolbar returns
 * null until setZoomToolbar has been called.
 */
package com.seltatro.obdadex.sketch.zoom;

/**
 * <b>ZoomToolbarServer</b> - Singleton holder of the zoom toolbar.
 */
public final class ZoomToolbarServer  {
  private static final ZoomToolbarServer instance = new ZoomToolbarServer();
  private IZoomToolbar zoomToolbar;

  public static ZoomToolbarServer getInstance()  {
    return instance;
  }

  public IZoomToolbar getZoomToolbar()  {
    return zoomToolbar;
  }

  public void setZoomToolbar(IZoomToolbar zoomToolbar)  {
    this.zoomToolbar = zoomToolbar;
  }
}
