/*
 * Contract for running a script against a server: start, stop, pre- and post-processing, with
 * status and observer support inherited.
 */
package com.seltatro.obdadex.db.script;

import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IStatus;

/**
* Controls running a script against the server.
*/
public interface IServerScriptCtrl extends IStatus, IObservable {

  void start();

  void stop();

  boolean preProcess();

  void postProcess();

  boolean toServer();

}
