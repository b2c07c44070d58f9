/*
 * Basic server-script controller: each lifecycle call only overwrites the milestone and status
 * text, and preProcess and toServer always return true. Observer handling is delegated to a
 * private BasicObservable. update relays a notification chain to those observers only when the
 * chain reports the JdbcConfig interface.
 */
package com.seltatro.obdadex.db.script;

import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.jdbc.JdbcConfig;

public class BasicSvrScriptCtrl implements IServerScriptCtrl {

  /**
   * These initial texts are returned until the first lifecycle method is called.
   */
  private String statusDesc_ = "status init" ;
  private String mileStoneDesc_ = "milestone init" ;

  private BasicObservable observable_ = new BasicObservable();

  @Override
  public String getMilestoneDesc() {
    return mileStoneDesc_;
  }

  @Override
  public String getStatusDesc() {
    return statusDesc_;
  }

  @Override
  public void postProcess() {
    mileStoneDesc_ = "postProcess Done";
    statusDesc_ = "postProcess";
  }

  @Override
  public boolean preProcess() {
    mileStoneDesc_ = "preProcess Done";
    statusDesc_ = "preProcess";
    return true;
  }

  @Override
  public void start() {
    mileStoneDesc_ = "start Done";
    statusDesc_ = "start";
  }

  @Override
  public void stop() {
    mileStoneDesc_ = "stop Done";
    statusDesc_ = "stop";
  }

  @Override
  public boolean toServer() {
    return true;
  }

  @Override
  public void addObserver(IObserver observer) {
    observable_.addObserver(observer);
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
  public void removeObserver(IObserver observer) {
    observable_.removeObserver(observer);
  }

  @Override
  public void notifyObservers(UpdateChain chain) {
    chain.add(this);
    observable_.notifyObservers(chain);
  }

  public void update(UpdateChain chain) {
    // Chains that do not name the JdbcConfig class are dropped here and never reach this
    // controller's observers.
    if (chain.hasInteface(JdbcConfig.class.getName())) {

      notifyObservers(chain);
    }
  }
}
