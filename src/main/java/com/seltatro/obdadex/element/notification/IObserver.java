package com.seltatro.obdadex.element.notification;

/**
 * Hears of a change in an IObservable.
 */
public interface IObserver {
	/**
	 * The chain lets an observer see where a notice came from.
	 */
	public void update(UpdateChain chain);
}
