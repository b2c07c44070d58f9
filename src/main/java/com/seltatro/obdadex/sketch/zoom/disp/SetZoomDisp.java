package com.seltatro.obdadex.sketch.zoom.disp;

import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.ui.zoom.Zoom;

/**
 * Holds the diagram panel and scroll pane used when setting the diagram zoom.
 */
public final class SetZoomDisp {

  @SuppressWarnings({"unused", "FieldCanBeLocal"})
  private Object diagramPanel;
  @SuppressWarnings({"FieldCanBeLocal", "unused"})
  private Object scrollPane;
  @SuppressWarnings("unused")
  private Diagram diagram;

  /**
   * Both references are stored as given; the diagram field stays null because this constructor
   * never assigns it.
   */
  public SetZoomDisp(Object diagramPanel, Object scrollPane) {
    this.diagramPanel = diagramPanel;
    this.scrollPane = scrollPane;
  }

  @SuppressWarnings("EmptyMethod")
  public void setZoom(Zoom zoom) {
  }
}
