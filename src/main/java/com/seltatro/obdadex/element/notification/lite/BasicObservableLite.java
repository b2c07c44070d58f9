/*
 * Holds observers, each once, and passes an UpdateChain to them in the order they were added.
 */
package com.seltatro.obdadex.element.notification.lite;

import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of observers that an IObservableLite delegates to.
 */
public class BasicObservableLite implements IObservableLite {
	private final List<IObserver> observers_ = new ArrayList<>();

	@Override
	public void addObserver(IObserver observer) {
		// An observer equal to one already held is skipped, so none is told twice.
		if (!observers_.contains(observer)) {
			observers_.add(observer);
		}
	}

	@Override
	public void notifyObservers(UpdateChain chain) {
		// A copy is walked, so an observer added during update is first told on the next notice.
		for (IObserver observer : new ArrayList<>(observers_)) {
			observer.update(chain);
		}
	}
}
