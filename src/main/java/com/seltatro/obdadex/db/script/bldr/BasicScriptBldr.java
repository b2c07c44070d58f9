package com.seltatro.obdadex.db.script.bldr;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicStep;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.util.MathUtil;

/**
* for default
*
*
*
*/
public class BasicScriptBldr implements IScriptBuilder {
  /**
  * @param oldItem IIdentifiable original object
  * Idf is an object with populated common properties like oId. dbId etc
  * @param newItem IIdentifiable new object
  *
  * @return IStep  the step for scripting
  */
  @Override
  public IStep getStep(Identifiable oldItem, Identifiable newItem) {
    IStep step = null;
    // Both null means there is nothing to compare, so no step.
    if (oldItem == null && newItem == null) {
      return null;
    } else if (oldItem == null) {
      step = getAddStep();
    } else if (newItem == null) {
      step = getRemoveStep();
    } else if (needsUpdate(oldItem, newItem)) {
      step = getUpdateStep();
    }
    return step;
  }

  /**
  * @param idfA IIdentifiable first object
  * Idf is an object with populated common properties like oId. dbId etc
  * @param idfB IIdentifiable new object
  *
  * @return boolean true if needed
  */
  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB) {
    // An object is changed whenever MathUtil finds it not equivalent to the other one.
    return !MathUtil.isEquivalent(idfA, idfB);
  }

  /**
   * The default builder takes no engine-specific options.
   */
  @Override
  public void setForEngOptMgr(OptionMgr optionMgr) {
    // by default, there is no such keywords to added extra to statements.
  }
  private BasicStep getRemoveStep() {
    return new BasicStep("RemoveStepNm", "Drop Item"); // TODO: CHECK WHETHER IT EXISTS
  }
  private BasicStep getAddStep() {
    return new BasicStep("AddStepNm", "Add Item"); //TODO: CHECK WHETHER IT DOES NOT EXIST
  }
  private IStep getUpdateStep() {
    return new BasicStep("UpdateStepNm", "Alter Item");
  }
}
