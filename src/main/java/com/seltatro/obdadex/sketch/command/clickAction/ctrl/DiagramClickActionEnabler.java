/*
 * Decides whether click actions show: the render config's switch must be on, the zoom level at
 * least MIN_ZOOM_LEVEL and the glyph active.
 */
package com.seltatro.obdadex.sketch.command.clickAction.ctrl;

import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.ui.zoom.Zoom;

/**
 * Manages whether or not all click actions are enabled.
 *
 */
public class DiagramClickActionEnabler {
	public boolean getAreClickActionsEnabled(RenderConfig rc, boolean glyphIsActive) {
		// Stored so isZoomOk can read it, which means it must be set before that call.
		this.rc = rc;

		boolean zoomOk = isZoomOk();
		boolean clickActionsOn = rc.getClickActionsOn();
		
		return (clickActionsOn && zoomOk && glyphIsActive);
	}
	
	private boolean isZoomOk() {
		Zoom zoom = rc.getZoom();
		double zoomLevel = zoom.getLevel();
		
		// A level of 0.5 passes, while 0.49 fails.
		boolean isOk = zoomLevel >= MIN_ZOOM_LEVEL;
		return isOk;
	}
	
	private RenderConfig rc;
	
	public static final double MIN_ZOOM_LEVEL = 0.5;
}
