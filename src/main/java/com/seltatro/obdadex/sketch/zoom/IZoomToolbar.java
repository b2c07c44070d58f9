/*
 * Lets a zoom toolbar be pointed at the Diagram it controls.
 */
package com.seltatro.obdadex.sketch.zoom;

import com.seltatro.obdadex.sketch.core.Diagram;

public interface IZoomToolbar  {
  public void setDiagram(Diagram diagram);
}
