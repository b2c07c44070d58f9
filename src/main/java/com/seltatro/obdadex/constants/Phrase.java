package com.seltatro.obdadex.constants;

/** Global string constants. */
public final class Phrase {
	/** User prompt. */
	public static final String HIT_OK = "Hit Ok";
	/** User prompt. */
	public static final String HIT_CANCEL = "Hit Cancel";
	/** Logger entry. */
	public static final String STARTED_FORM = "Started Form";
	/** Remove confirmation dialog title. */
	public static final String TITLE_CONFIRM_REMOVE = "Confirm Remove";
	
	/** Private since this class is just used for its constants. */
	private Phrase() {
	}
}
