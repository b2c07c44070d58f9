/*
 * Remembers the render config and diagram props seen at the last check and reports, by equals,
 * whether either has changed since. The links-refresh flag is only stored and read back.
 */
package com.seltatro.obdadex.sketch.support;

import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.xml.DiagramProps;

/**
 * Tracks various settings of a diagram, so we know 
 * whether changes to these settings requires a refresh 
 * 
 */
public class DiagramSettingsTracker {
	private Diagram diagram;
	private RenderConfig oldRc=null;
	private DiagramProps oldProps=null;
	private boolean isRefreshLinksNeeded;

	
	public DiagramSettingsTracker( Diagram diagram) {
		super();
		this.diagram = diagram;
	}
	
	public boolean isRefreshNeeded() {
		RenderConfig newRc =diagram.getRenderConfig();
		DiagramProps newProps =diagram.getDiagramProps();
		
		// The old values start as null, so on the first call any non-null config compares unequal
		// and a refresh is reported.
		boolean rcChanged=!newRc.equals(oldRc);
		boolean propsChanged=!newProps.equals(oldProps);
		
		boolean refreshNeeded=rcChanged||propsChanged;
		
		//swap in
		setNewSettings();
		return refreshNeeded;
	}

	private void setNewSettings() {
		oldRc =diagram.getRenderConfig();
		oldProps =diagram.getDiagramProps();
	}
	public boolean isRefreshLinksNeeded() {
		return isRefreshLinksNeeded;
	}
	public void setIsRefreshLinksNeeded(boolean isRefreshLinksNeeded) {
		this.isRefreshLinksNeeded = isRefreshLinksNeeded;
	}
	
}
