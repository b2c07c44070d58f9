package com.seltatro.obdadex.sketch.support;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.interfaces.ResizableGlyph;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.ui.zoom.Zoomer;

/**
 * supports user-directed resizing of glyphs.
 * Resize capability is deprecated; no anchor is ever active.
 */
@Deprecated
public class GlyphResizeCtrl {

	/**
	 * Always false, since no anchor ever becomes active.
	 */
	public boolean isActive() {
	return hasActiveAnchor();
	}


	public void clear() {
	}


	private boolean hasActiveAnchor() {
		return false;
	}
	


/**
* check to see if user has selected a ResizableGlyph and dragged its mouse ptr on to an anchor 
*/ 
	public boolean checkAnchorActivated(Glyph clickedGlyph, Point mousePt, Zoom zoom) {
		// With no active anchor this check never succeeds, so the method always returns false.
		if(hasActiveAnchor()) { return true;}
		if(clickedGlyph==null) {return false;}
		
		if(clickedGlyph instanceof ResizableGlyph) {
			ResizableGlyph resizableGlyph = (ResizableGlyph)clickedGlyph;
	
			Point diagramPt = getDiagramPt(mousePt, zoom);
			
		}
		return hasActiveAnchor();
	}
	
	public void resizeGlyph(Glyph firstGlyph, Point mousePt, Zoom zoom) {
		boolean isResizableGlyph=firstGlyph instanceof ResizableGlyph;
		
		// Never true, so no resize happens.
		if(this.hasActiveAnchor() && isResizableGlyph) {
		 ResizableGlyph resizableGlyph = (ResizableGlyph)firstGlyph;

		 Point diagramPt = getDiagramPt(mousePt, zoom);
		 Rectangle resizeRect=null;
		 resizableGlyph.resize(resizeRect);
		}		
	}
	
	private Point getDiagramPt(Point mousePt, Zoom zoom) {
		// Converts screen coordinates back to diagram coordinates by undoing the zoom level.
		return Zoomer.unZoom(mousePt, zoom.getLevel());
	}
}
