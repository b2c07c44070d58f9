package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.fx.GuiHelper;

import javafx.event.ActionEvent;
import javafx.stage.Stage;

/** Cancel data entry action.  Close the parent. */
public final class CancelAction {
	/** The parent to close. */
	private Object parent_;

    /** Create an instance of CancelAction. */
    public CancelAction(Object parent) {
		// A non-Stage parent is only reported on the console and still kept, so construction never
		// fails.
		checkValues(parent);
        this.parent_ = parent;
    }
	
	/** Checks if the passed in parent is of acceptable type. */
	private void checkValues(Object parent) {
		if (!(parent instanceof Stage)) {
			System.out.println("CancelAction.parent must be either JDialog or JInternalFrame.");
		}
	}
	
    /** Button click handler. */
    public void actionPerformed(ActionEvent e) {
        closeparent();
    }
	
	/** Close the parent. */
    private void closeparent() {
        // A null parent makes the action a no-op.
        if (parent_ != null) {
			GuiHelper.closeParent(parent_);
        }
    }
}
