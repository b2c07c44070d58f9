package com.seltatro.obdadex.element.notification.structure;

/**
 * An object whose structure changes are told to its trackers, each through
 * notifyStructureChanged(this).
 */
public interface IStructureTrackable {
	/**
	 * The tracker later receives this object in notifyStructureChanged.
	 */
	public void addStructureTracker(IStructureTracker tracker);
}
