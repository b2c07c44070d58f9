package com.seltatro.obdadex.element.notification;

/**
 * Tells the observers of a database that it was updated. A batch of changes can turn the notices
 * off, then turn them back on and send one update for all.
 */
public class NotifyMgr implements IObservable {
	private final Object db_;
	private final BasicObservable observable_ = new BasicObservable();
	/**
	 * Notices start on. A batch sets this to false, then back to true, then calls updateDb once.
	 */
	private boolean dbEnabled_ = true;

	/**
	 * @param db the database whose updates are told; it heads each UpdateChain.
	 */
	public NotifyMgr(Object db) {
		db_ = db;
	}

	public void setDbEnabled(boolean enabled) {
		// Turning notices back on sends nothing by itself; updateDb must be called for the changes
		// made while off.
		dbEnabled_ = enabled;
	}

	/**
	 * Tells the observers that the database was updated, unless notices are off.
	 */
	public void updateDb() {
		// While notices are off, updates are dropped, not queued.
		if (dbEnabled_) {
			notifyObservers(new UpdateChain(db_));
		}
	}

	@Override
	public int getObserverCount() {
		return observable_.getObserverCount();
	}

	@Override
	public void removeAllObservers() {
		observable_.removeAllObservers();
	}

	@Override
	public void addObserver(IObserver observer) {
		observable_.addObserver(observer);
	}

	@Override
	public void removeObserver(IObserver observer) {
		observable_.removeObserver(observer);
	}

	@Override
	public void notifyObservers(UpdateChain chain) {
		if (chain == null) {
			// With no chain given, this manager becomes the first item.
			chain = new UpdateChain();
		}
		// Added after the source, so updateDb gives a chain of the database, then this manager.
		chain.add(this);
		observable_.notifyObservers(chain);
	}
}
