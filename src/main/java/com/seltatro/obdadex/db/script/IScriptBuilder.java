package com.seltatro.obdadex.db.script;

import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.option.OptionMgr;

/**
* according to defined HashMaps and their members
* This interface is for developers to add specific scripts
*
*/

public interface IScriptBuilder {
  /**
   * ADD, REMOVE and UPDATE are the kinds of change a builder can produce between an old and a new
   * object.
   */
  int ADD = 0;
  int REMOVE = 1;
  int UPDATE = 2;
  String REMOVE_SCRIPT = "Remove Script";
  String ADD_SCRIPT = "Add Script";

  /**
  * @param oldIdf IIdentifiable original object
  * Idf is an object with populated common properties like oId. dbId etc
  * @param newIdf IIdentifiable new object
  *
  * @return IStep step
  */
  IStep getStep(Identifiable oldIdf, Identifiable newIdf);

  /**
  * @param idfA IIdentifiable first object
  * Idf is an object with populated common properties like oId. dbId etc
  * @param idfB IIdentifiable new object
  *
  * @return boolean true if needed
  */
  boolean needsUpdate(Identifiable idfA, Identifiable idfB);

  /**
  * @param engOptMgr OptionMgr engine/dbms specific option
  *
  */
  void setForEngOptMgr(OptionMgr engOptMgr);


}
