package com.seltatro.obdadex.coreclasses.interfaces;

/** Can be passed into an editor save event to allow for assigning a comment to the resulting object. */
public interface ICommentReadable {
	/**
	 * Column caption used where an editor shows the comment value.
	 */
	public static final String HD_COMMENT = "Comment";
	/** Resulting comment setting for the resulting object. */
	public String getComment();
}
