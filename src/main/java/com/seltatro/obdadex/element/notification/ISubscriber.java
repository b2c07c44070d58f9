package com.seltatro.obdadex.element.notification;

/**
 * Hears that new information (such as a log entry) is ready to be read from its source.
 */
public interface ISubscriber {
	/**
	 * No data is passed; the subscriber reads the new information from its source.
	 */
	public void notifyInfoReady();
}
