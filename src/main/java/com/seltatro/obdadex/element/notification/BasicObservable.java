package com.seltatro.obdadex.element.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of observers that an IObservable delegates to.
 */
public class BasicObservable implements IObservable {
	private final List<IObserver> observers_ = new ArrayList<>();

	@Override
	public int getObserverCount() {
		return observers_.size();
	}

	@Override
	public void removeAllObservers() {
		observers_.clear();
	}

	@Override
	public void addObserver(IObserver observer) {
		// contains uses equals, so an observer added twice is still told only once per notice.
		if (!observers_.contains(observer)) {
			observers_.add(observer);
		}
	}

	@Override
	public void removeObserver(IObserver observer) {
		// Removing an observer that is not held does nothing.
		observers_.remove(observer);
	}

	/**
	 * Tells a copy of the list, so an observer may remove itself while it is told.
	 */
	@Override
	public void notifyObservers(UpdateChain chain) {
		// An observer added during a notice is first told on the next one.
		for (IObserver observer : new ArrayList<>(observers_)) {
			observer.update(chain);
		}
	}
}
