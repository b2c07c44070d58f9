package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.util.ResMgr;

/** Use for checking if a dirty data object can be closed. */
public class CloseChecker {
	private boolean isDirty_ = false, doSave_ = false, allowClose_ = false;
	private String objNm_ = null;
	
	/** Create an instance of CloseChecker. */
	public CloseChecker(boolean isDirty, String objNm) {
		isDirty_ = isDirty;
		objNm_ = objNm;
	}
	
	/** True if the object needs saving to the state prior to close. */
	public boolean getDoSave() {
		return doSave_;
	}
	
	/** True if the object can close. */
	public boolean getAllowClose() {
		return allowClose_;
	}
	
	/** Allow closing; for a dirty object the save prompt text is built but not shown. */
	public void doCheck() {
		// Closing is always allowed and doSave_ stays false, whether or not the object is dirty.
		allowClose_ = true;
		if (isDirty_) {
			String title = ResMgr.getCommonValue("editor.save.changes.title");
			// The prompt text is built from resource values but never shown, so the user is not
			// asked to save.
			String saveQ = ResMgr.getCommonValue("editor.doc.modified.msg") + objNm_ + "\n" + ResMgr.getCommonValue("editor.save.changes.prompt");
		}		
	}
}
