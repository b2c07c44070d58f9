/*
 * Returns null for any collector identifier when asked for the editor panel.
 */
package com.seltatro.obdadex.sketch.support;

import com.seltatro.obdadex.element.id.CollectorIdf;

/**
 * support for TC_EditorPanel
 * 
 */
public class DbwEditorSupport {

	public Object getTC_EditorPanel(CollectorIdf collIdf)  {
		return null;
	}
}
