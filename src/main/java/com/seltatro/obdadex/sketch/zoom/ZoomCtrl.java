package com.seltatro.obdadex.sketch.zoom;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.ui.zoom.Zoomer;
import com.seltatro.obdadex.util.MathUtil;

/**
 * <b>ZoomCtrl</b> is responsible for determining the new zoom rectangle
 * for a diagram and a requested zoom level based on the previous zoom
 * level and rectangle.
 * <p>
 * Rectangles that had to be moved to stay inside the zoomed diagram bounds
 * are recorded per zoom level percentage in the diagram's ZoomOriginStorage,
 * so that returning to such a level reuses the stored rectangle.
 */
public class ZoomCtrl  {
  private Diagram diagram_;
  private double lastZm_;
  private Rectangle idealRect_;  // zoomed rect before it is moved into bounds; null after reset
  private Rectangle newRect_;
  private Rectangle lastZmRect;
  private boolean zoomingInProgress_ = false;

  public ZoomCtrl(Diagram diagram)  {
    setDiagram(diagram);
  }

  private void setDiagram(Diagram diagram)  {
    diagram_ = diagram;
    lastZm_ = diagram_.getZoom().getLevel();
  }

  /**
   * lastZm_ is updated only after doCalcs, because doCalcs needs the previous level to compute the
   * zoom ratio.
   */
  public Rectangle getZoomedRect(double newZm, Rectangle currentRect)  {
    doCalcs(newZm, currentRect);
    lastZm_ = newZm;
    return newRect_;
  }

  /**
   * Ignored while a slider drag is in progress, so the ideal rect and the stored rects survive the
   * drag.
   */
  public void reset()  {
    if (!zoomingInProgress_)  {
      idealRect_ = null;
      diagram_.getZoomOriginStorage().clear();
    }
  }

  /**
   *  The ZoomCtrlMgr updates this when zoom drag starts/ends.
   */
  public void setZoomingInProgress(boolean zoomingInProgress)  {
    zoomingInProgress_ = zoomingInProgress;
  }

  /**
   * Zooms from the unclamped ideal rect rather than the clamped one, so that repeated zooms near
   * an edge do not drift.
   */
  private void doCalcs(double newZm, Rectangle currentRect)  {
    // 1. First see if we have a rect stored for the new zoom level.
    //    If so it is reused as is.
    ZoomOriginStorage zoomOriginStorage = diagram_.getZoomOriginStorage();
    Rectangle storedRect = zoomOriginStorage.getZoomRect(new Zoom(newZm));
    if (storedRect == null)  {
      double zoomRatio = newZm / lastZm_;
      // The ideal rect is preferred over currentRect; for example, a ratio of 2.0 going from 50%
      // to 100% scales the previous ideal rect.
      Rectangle lastRect = (idealRect_ != null) ? idealRect_ : currentRect;
      Rectangle zmRect = Zoomer.zoomCentered(lastRect, zoomRatio, zoomOriginStorage, new Zoom(newZm));
      idealRect_ = Zoomer.zoom(zmRect, zoomRatio);

      
      // Now we need to look at where we are going to end up and judge whether it is valid.
      // To do this we test the new rect against the zoomed diagram bounds plus margins.
      Rectangle bounds = MathUtil.dupRect(diagram_.getBounds());
      // Adds a 200-unit margin to the width and height before zooming, so the rect can go slightly
      // past the diagram.
      Rectangle withMargins = new Rectangle(bounds.getX(),  bounds.getY(),  bounds.getWidth() + 200,  bounds.getHeight() + 200);
      Rectangle zmBounds = Zoomer.zoom(withMargins, newZm);
      
      boolean inBounds = zmBounds.contains(new Rectangle(idealRect_.getX(),  idealRect_.getY(), idealRect_.getWidth(), idealRect_.getHeight()));
      if (inBounds)  {
        newRect_ = MathUtil.dupRect(idealRect_);
        // Any valid in-bounds zoom discards all stored rects.
        zoomOriginStorage.clear();
      }
      else  {
        newRect_ = getInBoundsRect(idealRect_, zmBounds);
        
        // The rect was moved into bounds - remember the rects for the previous and the new level.
        zoomOriginStorage.putZoomRect(new Zoom(lastZm_), lastZmRect);
        zoomOriginStorage.putZoomRect(new Zoom(newZm), newRect_);
      }
    }
    else  {
      newRect_ = storedRect;
      // Using a stored rect drops the ideal rect, so the next zoom starts from currentRect.
      idealRect_ = null;
    }
    lastZmRect = MathUtil.dupRect(newRect_);
  }

  /**
   * Returns a rect of the same size as the supplied rect, moved to fit
   * within bounds.
   * <p>
   * Procedure is:<br>
   * 0. If the rect is not smaller than bounds it gives the max rect for the bounds
   * 1. If the rect goes off the right side, then re-position it against the right
   * 2. If the rect goes off the bottom, then re-position it against the bottom
   * 3. If the rect goes off the left side, then re-position it against the left (0)
   * 4. If the rect goes off the top, then re-position it against the top (0)
   */
  private Rectangle getInBoundsRect(Rectangle rect, Rectangle bounds)  {
    // Current state.
    double rectX = rect.getX();
    double rectY = rect.getY();
    double rectW = rect.getWidth();
    double rectH = rect.getHeight();
    double rectMaxX = rect.getMaxX();
    double rectMaxY = rect.getMaxY();

    // Bounds.
    double boundsMaxX = bounds.getMaxX();
    double boundsMaxY = bounds.getMaxY();
    double boundsH = bounds.getHeight();
    double boundsW = bounds.getWidth();

    // If either dimension is too large, the rect is replaced by the max rect instead of being
    // moved.
    boolean oversized = (rectW >= boundsW) || (rectH >= boundsH);
    if (oversized)  {
      return getMaxRect(bounds);
    }
    else  {
      // Invariant: rect is smaller than bounds.
      double x = rectX;
      double y = rectY;

      // Right.
      if (rectMaxX > boundsMaxX)  {
        x = rectX - (rectMaxX - boundsMaxX);
      }

      // Bottom.
      if (rectMaxY > boundsMaxY)  {
        y = rectY - (rectMaxY - boundsMaxY);
      }

      // Left
      if (rectX < 0.0)  {
        x = 0.0;
      }

      // Top.
      if (rectY < 0.0)  {
        y = 0.0;
      }
      
      return new Rectangle(x, y, rect.getWidth(), rect.getHeight());
    }
  }

  /**
   * Get max rect to fit in the bounds - will be flush left/top.
   */
  private Rectangle getMaxRect(Rectangle bounds)  {
    // Shrunk by 2 on each axis so it fits strictly inside bounds for the contains test.
    return new Rectangle(0, 0, bounds.getWidth() - 2, bounds.getHeight() - 2);
  }
}
