package com.seltatro.obdadex.sketch.zoom;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>ZoomOriginStorage</b> - For maintaining the previously created zoom
 * rectangles at a specific zoom level percentage; used when scrolling
 * around extra zoom off range scenarios.
 * <p>
 * Only the first rectangle stored for a zoom level is kept.
 * <p>
 * Form of Map is: key:zoomlevelpct, value:zoomRect
 */
public final class ZoomOriginStorage  {
  /**
   * Keyed by integer percent, so zooms that round to the same percent share one entry.
   */
  private Map<Integer, Rectangle> extraLimitZoomOrigins = new HashMap();
  
  public void clear()  {
    extraLimitZoomOrigins = new HashMap();
  }

  public Rectangle getZoomRect(Zoom zoom)  {
    Integer zoomInt = zoom.getPercent();
    Rectangle rect = extraLimitZoomOrigins.get(zoomInt);
    return rect;
  }

  /**
   * The first rect stored for a level wins, and later puts are ignored until clear(). A null rect
   * still claims the key.
   */
  public void putZoomRect(Zoom zoom, Rectangle zoomRect)  {   
    int percent = zoom.getPercent();
    if (!extraLimitZoomOrigins.containsKey(percent))  {
      extraLimitZoomOrigins.put(percent, zoomRect);
    }
  }
}
