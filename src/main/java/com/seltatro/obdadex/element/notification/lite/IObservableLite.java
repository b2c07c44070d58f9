package com.seltatro.obdadex.element.notification.lite;

import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;

/**
 * An observable that only takes observers and tells them; it never lets one go.
 */
public interface IObservableLite {
	/**
	 * Without removeObserver, an observer stays held for the life of the observable.
	 */
	public void addObserver(IObserver observer);

	public void notifyObservers(UpdateChain chain);
}
