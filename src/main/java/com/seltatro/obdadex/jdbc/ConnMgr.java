package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.util.MathUtil;

/**
 * Class is a central location for accessing the current DB connection.
 * - Other objects are notified of a new connection via an Observer pattern.
 */
public class ConnMgr {

	public static ConnMgr getInstance() {
		return instance__;		
	}
	
	public void setAddedConfig(JdbcConfig config) {
		setCurrentCfg(config);
	}
	
	/**
	 * With no config set, this falls back to a generic PostgreSQL config. That first call also
	 * notifies observers.
	 */
	public JdbcConfig getCurrentCfg(){
		if(currentCfg_ == null) {
			setCurrentCfg(JdbcConfig.getGenericConfig(DbmsType.POSTGRESQL));
		}
		return currentCfg_;
	}
	
	/**
	 * The new config is always stored, but observers hear about it only when it differs under
	 * MathUtil.isEquivalent.
	 */
	public void setCurrentCfg(JdbcConfig cfg){	
		boolean hasChanged = !MathUtil.isEquivalent(currentCfg_, cfg);
		currentCfg_ = cfg;
		
		if(hasChanged) {
			notifyObservers(new UpdateChain(cfg));	
		}
	}
	
	public void addObserver(IObserver observer) {
		observable_.addObserver(observer);
	}
	
	public int getObserverCount() {
		return observable_.getObserverCount();
	}
	
	public void removeAllObservers() {
		observable_.removeAllObservers();
	}
	
	public void removeObserver(IObserver observer) {
		observable_.removeObserver(observer);
	}
	
	/**
	 * This manager adds itself to the chain before observers see it.
	 */
	public void notifyObservers(UpdateChain chain) {
		chain.add(this);	
		observable_.notifyObservers(chain);
	}
	
	/**
	 * Singleton.
	 */
	private ConnMgr() {
		// empty
	}
	
	/**
	 * Singleton instance.
	 */
	private static final ConnMgr instance__ = new ConnMgr();
	
	/**
	 * Current JdbcConfig database.
	 */
	private JdbcConfig currentCfg_ = null;
	
	/**
	 * Observers of configuration changes.
	 */
	private final IObservable observable_ = new BasicObservable();
	
}
