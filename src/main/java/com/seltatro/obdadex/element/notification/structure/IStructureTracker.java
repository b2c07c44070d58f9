package com.seltatro.obdadex.element.notification.structure;

/**
 * Hears that the structure of a tracked object (such as a database design) has changed.
 */
public interface IStructureTracker {
	/**
	 * The trackable passed is the one that changed, so one tracker can follow several.
	 */
	public void notifyStructureChanged(IStructureTrackable trackable);
}
