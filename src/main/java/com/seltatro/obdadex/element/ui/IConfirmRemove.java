package com.seltatro.obdadex.element.ui;

/**
 * An object that tells whether the user must confirm its removal.
 */
public interface IConfirmRemove {
	/**
	 * True when removing this object must be confirmed by the user first.
	 */
	boolean getConfirmRemove();
}
