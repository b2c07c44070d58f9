/*
 * Keeps a map from diagram name to ZoomCtrl for the diagrams of one IDiagramSrv, and routes zoom
 * requests, resets and drag state to the controller for a given diagram. Lookups go by
 * Diagram.getName(), so diagrams that share a name share one entry, and the later one wins when
 * the map is built. When no controller is found, the error is logged: getZoomedRect returns the
 * caller's rectangle unchanged, and the other calls do nothing.
 */
package com.seltatro.obdadex.sketch.zoom;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.IDiagramSrv;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>ZoomCtrlMgr</b> is responsible for managing the zoom controllers
 * for a model.
 *
 * @see com.seltatro.obdadex.sketch.zoom.ZoomCtrl
 */
public class ZoomCtrlMgr  {
  private IDiagramSrv diagramSrv_;
  /**
   * Raw map from diagram name to ZoomCtrl; setDiagramSrv and refreshCtrls each replace it with a
   * new map.
   */
  private Map zoomCtrls_;

  public ZoomCtrlMgr(IDiagramSrv diagramSrv)  {
    setDiagramSrv(diagramSrv);
  }

  public void setDiagramSrv(IDiagramSrv diagramSrv)  {
    diagramSrv_ = diagramSrv;
    // A new map is made even for a null service, so a null service leaves zero controllers rather
    // than earlier ones.
    zoomCtrls_ = new HashMap();
    if (diagramSrv_ != null)  {
      Iterator it = diagramSrv_.getDiagrams().iterator();
      while (it.hasNext()) {
        Diagram diagram = (Diagram) it.next();
        // Takes the controller the diagram already holds instead of creating one here.
        ZoomCtrl ctrl = diagram.getZoomCtrl();
        zoomCtrls_.put(diagram.getName(), ctrl);
      }
    }
  }

  /**
   * @return Rectangle - the zoomed rectangle; the current rectangle if the zoom controller is not found
   */
  public Rectangle getZoomedRect(Diagram diagram, double newZm, Rectangle currentRect)  {
    Rectangle newRect;
    ZoomCtrl ctrl = getZoomCtrl(diagram);
    if (ctrl != null)  {
      newRect = ctrl.getZoomedRect(newZm, currentRect);
    }
    else  {
      LogUtil.logErr("ZoomCtrlMgr: ctrl is NULL, diagram: " + diagram.getName());
      newRect = currentRect;
    }
    return newRect;
  }

  public void refreshCtrls()  {
    Map newCtrls = new HashMap();
    if (diagramSrv_ != null)  {
      List diagramNms = StrHelper.getNamedNms(diagramSrv_.getDiagrams());
      Iterator it = diagramNms.iterator();
      while (it.hasNext()) {
        String diagramNm = (String) it.next();
        ZoomCtrl ctrl;
        // Existing controllers are kept so their zoom history survives, and only names not yet
        // mapped get a new ZoomCtrl. Names no longer listed are dropped, because only the rebuilt
        // map is kept.
        if (zoomCtrls_.keySet().contains(diagramNm)) {
          ctrl = (ZoomCtrl) zoomCtrls_.get(diagramNm);
        }
        else  {
          // The ZoomCtrl constructor reads the diagram's zoom level at once, so getDiagram must
          // return a diagram for each listed name.
          ctrl = new ZoomCtrl(diagramSrv_.getDiagram(diagramNm));
        }
        newCtrls.put(diagramNm, ctrl);
      }
    }
    zoomCtrls_ = newCtrls;
  }

  public void clearIdealRect(Diagram diagram)  {
    ZoomCtrl ctrl = getZoomCtrl(diagram);
    if (ctrl != null)  {
      // reset leaves the controller unchanged while a zoom drag is marked as in progress.
      ctrl.reset();
    }
  }

  /**
   * Tell the ZoomCtrlMgr that we are in the middle of dragging the zoom slider.
   */
  public void setZoomingInProgress(Diagram diagram, boolean inProgress)  {
    ZoomCtrl ctrl = getZoomCtrl(diagram);
    if (ctrl != null)  {
      ctrl.setZoomingInProgress(inProgress);
    }
  }

  /**
   * @return int - count of the number of zoom controllers registered
   */
  public int getCtrlCount()  {
    return zoomCtrls_.size();
  }

  private ZoomCtrl getZoomCtrl(Diagram diagram)  {
    String nm = diagram.getName();
    ZoomCtrl ctrl = (ZoomCtrl) zoomCtrls_.get(nm);
    if (ctrl == null)  {
      LogUtil.logErr("ZoomCtrlMgr.Ctrl not found: " + nm);
    }
    return ctrl;
  }
}
