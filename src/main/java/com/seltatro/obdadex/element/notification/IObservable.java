package com.seltatro.obdadex.element.notification;

/**
 * Keeps a list of observers and tells each of them of a change.
 */
public interface IObservable {
	public int getObserverCount();

	public void removeAllObservers();

	public void addObserver(IObserver observer);

	public void removeObserver(IObserver observer);

	/**
	 * The chain holds what relayed the notice, the source first.
	 */
	public void notifyObservers(UpdateChain chain);
}
