package com.seltatro.obdadex.element.notification;

/**
 * Something that runs in stages and describes where it is.
 */
public interface IStatus {
	/**
	 * The last milestone reached, e.g. a step started or completed.
	 */
	public String getMilestoneDesc();

	/**
	 * The overall state, e.g. started, completed or failed.
	 */
	public String getStatusDesc();
}
