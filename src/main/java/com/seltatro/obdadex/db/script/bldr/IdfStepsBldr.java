package com.seltatro.obdadex.db.script.bldr;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.script.builder.ScriptUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
* build BasicStep according to compariable need by IScriptBuilder
*  it is used to build either by different mapNms from grand parent/parent
*/
public class IdfStepsBldr {
  public IScriptBuilder scriptBldr;
  private String mapNm;
  private boolean caseSens;

  private List<IStep> removeSteps;
  private List<IStep> addSteps;
  private String removeCmm;
  private String addCmm;
  /**
  * @param theScriptBldr IScriptBuilder script builder for all identifiable map
  * @param mapNm String map name
  * @param caseSens boolean true if caseSens
  *
  */
  public IdfStepsBldr(IScriptBuilder theScriptBldr, String mapNm, boolean caseSens) {
    this.scriptBldr = theScriptBldr;
    this.mapNm = mapNm;
    this.caseSens = caseSens;
  }

  /**
  * @param oldColl Collector original collection
  * @param newColl Collector
  * @param parentRebuilt boolean true if parent is rebuilt
  *
  */
  public void refreshSteps(Collector oldColl, Collector newColl, boolean parentRebuilt) {

    // Fresh lists each call, so steps from an earlier refresh never carry over.
    clearLists();
    initCmms(newColl);
    // When not case sensitive, names are lower-cased so "Emp" and "emp" count as one object.
    Collection<String> newNames = StrHelper.checkLowerCaseSet(caseSens, newColl.getKeys(mapNm));
    Collection<String> oldNames;
    // A rebuilt parent treats every child as new: no removes, and every current child gets an add.
    if (parentRebuilt) {
      oldNames = new ArrayList<String>();
    } else {
      oldNames = StrHelper.checkLowerCaseSet(caseSens, oldColl.getKeys(mapNm));
    }
    // TreeSet gives a sorted union, so steps come out in name order no matter the map order.
    Collection allNames = new TreeSet<String>(oldNames);
    allNames.addAll(newNames);

    for (Iterator it = allNames.iterator(); it.hasNext();) {
      String name = (String)it.next();

      Identifiable oldIdf = oldNames.contains(name) ? oldColl.get(mapNm, name) : null;
      Identifiable newIdf = newNames.contains(name) ? newColl.get(mapNm, name) : null;
      // if oldItem is null, which indicate it is new added.
      // accordingly add all fields.
      if (oldIdf == null) {
        addIfNotNull(addSteps, getStep(oldIdf, newIdf));
      } else if (newIdf == null) {
        addIfNotNull(removeSteps, getStep(oldIdf, newIdf));
      } else {
        //determine whether needs to update this object: drop the old one and add the new one
        if (scriptBldr.needsUpdate(oldIdf, newIdf)) {
          addIfNotNull(removeSteps, getStep(oldIdf, null));
          addIfNotNull(addSteps, getStep(null, newIdf));
        } // if its fields is the same then don't add
      }
    }
  }

  private IStep getStep(Identifiable oldIdf, Identifiable newIdf) {
    return scriptBldr.getStep(oldIdf, newIdf);
  }

  private void addIfNotNull(List<IStep> steps, IStep step) {
    ScriptUtil.addIfNotNull(steps, step);
  }

  /**
   * Also stamps the add comment on the first add step; during initCmms that list is still empty,
   * so nothing is set.
   */
  private String getRes(String label) {
    setFirstStepCmm(addSteps, addCmm);
    return ResMgr.getCommonValue(label);
  }

  public List<IStep> getAddSteps() {
    // The group comment goes on the first step only, so a script shows one heading per group;
    // empty lists stay without a comment.
    setFirstStepCmm(addSteps, addCmm);
    return addSteps;
  }
  public List<IStep> getRemoveSteps() {
    setFirstStepCmm(removeSteps, removeCmm);
    return removeSteps;
  }

  private void clearLists() {
    this.removeSteps = new ArrayList<IStep>();
    this.addSteps = new ArrayList<IStep>();
  }
  private void initCmms(Collector coll) {
    String itemPluralNm =
      coll.getDisplayPlural(mapNm);
    // For example, "Remove" plus the plural name of the map gives the header shown above the
    // removals.
    removeCmm = getRes("remove.label") + " " + itemPluralNm;
    addCmm = getRes("add.label") + " " + itemPluralNm;
  }

  private void setFirstStepCmm(List<IStep> steps, String cmm) {
    if (!steps.isEmpty()) {
      IStep firstStep = steps.get(0);
      firstStep.setComment(cmm);
    }
  }
}
