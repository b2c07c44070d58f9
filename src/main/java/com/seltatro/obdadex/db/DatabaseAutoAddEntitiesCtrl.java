/*
 * Acts as one shared controller for adding missing database entities. It passes each lifecycle
 * call (immediate updates, post-script updates, rollback and clear) to every registered controller
 * in list order. The private constructor registers only the sequence controller, and the
 * sequence-to-table map goes straight to it.
 */
package com.seltatro.obdadex.db;

import com.seltatro.obdadex.db.auto.sequence.AutoAddSequencesCtrl;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DatabaseAutoAddEntitiesCtrl
  implements IAutoAddEntitiesCtrl
{

  /**
   * Created eagerly at class load; the private constructor leaves getInstance as the only way to
   * reach it.
   */
  private static DatabaseAutoAddEntitiesCtrl instance = new DatabaseAutoAddEntitiesCtrl();

  /**
   * Held in its own field as well as in the list so setSequenceTableMap can reach it.
   */
  private AutoAddSequencesCtrl autoAddSequencesCtrl = new AutoAddSequencesCtrl();
  // Add any other entity controller required to perform "Add Missing Entities" functionality here:
  private List<IAutoAddEntitiesCtrl> autoAddEntitiesCtrls = new ArrayList();

  private DatabaseAutoAddEntitiesCtrl()
  {
    autoAddEntitiesCtrls.add(autoAddSequencesCtrl);
  }

  public static DatabaseAutoAddEntitiesCtrl getInstance()
  {
    return(instance);
  }

  @Override
  public void doPostScriptUpdates()
  {
    for(IAutoAddEntitiesCtrl ctrl: autoAddEntitiesCtrls)
      ctrl.doPostScriptUpdates();
  }

  @Override
  public void rollbackUpdates()
  {
    for(IAutoAddEntitiesCtrl ctrl: autoAddEntitiesCtrls)
      ctrl.rollbackUpdates();
  }

  @Override
  public void clear()
  {
    for(IAutoAddEntitiesCtrl ctrl: autoAddEntitiesCtrls)
      ctrl.clear();
  }

  /**
   * @param seqTableMap sequence/table mapping.
   */
  public void setSequenceTableMap(Map<Sequence, Table> seqTableMap)
  {
    autoAddSequencesCtrl.setSequenceTableMap(seqTableMap);
  }

  @Override
  public void doImmediateUpdates()
  {
    for(IAutoAddEntitiesCtrl ctrl: autoAddEntitiesCtrls)
      ctrl.doImmediateUpdates();
  }
}
