/*
 * Records sequences that were added automatically, each mapped to the table whose autonumber
 * column it feeds. setSequenceTableMap stores the map and calls doImmediateUpdates, which only
 * marks the first phase done. doPostScriptUpdates then adds each sequence to its schema and sets
 * the table's autonumber default to a nextval expression. rollbackUpdates removes the same
 * sequences from their schemas, and clear resets the map and the flag so a new round can begin.
 */
package com.seltatro.obdadex.db.auto.sequence;

import com.seltatro.obdadex.db.IAutoAddEntitiesCtrl;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public final class AutoAddSequencesCtrl implements IAutoAddEntitiesCtrl {
 private Map<Sequence, Table> seqTableMap = new HashMap<>();
 private final AutonumberDefaultValueGenerator defaultValueGenerator = new AutonumberDefaultValueGenerator();

 /**
  * Set by doImmediateUpdates and reset only by clear, so a second call without clear is logged and
  * ignored.
  */
 private boolean immediatesDone;

  public AutoAddSequencesCtrl() {
    super();
  }

  public void doImmediateUpdates() {
    if(immediatesDone) {
      LogUtil.logErr("AutoAddSequencesCtrl.doImmediateUpdates already done.");
      return;
    }
    JdbcConfig config = ConnMgr.getInstance().getCurrentCfg();
    if(config == null) {
      // A missing current configuration is logged, but the phase is still marked done.
      LogUtil.logErr(this, "JdbcConfig can not be null.");
    }
    immediatesDone = true;
  }

  public void doPostScriptUpdates() {
    // Iteration follows the HashMap, so the order in which sequences are handled is unspecified.
    for(Sequence sequence : seqTableMap.keySet()) {
      Schema schema = sequence.getSchema();
      // Sequences without a schema are logged and skipped, since they cannot be added to one.
      if(!checkSchemaSet(sequence)) {
        continue;
      }
      schema.add(sequence);
      String defaultValue = defaultValueGenerator.getNewDefaulValue(sequence);
      setTableDefaultValue(sequence, defaultValue);
    }
  }

   public void rollbackUpdates() {
     for(Sequence sequence : seqTableMap.keySet()) {
      Schema schema = sequence.getSchema();
      if(!checkSchemaSet(sequence)) {
        continue;
      }
      schema.remove(sequence.getMapName(), sequence.getName());
    }
  }

  public void clear() {
    seqTableMap = new HashMap<>();
    immediatesDone = false;
  }

  public Map<Sequence, Table> getSeqTableMap() {
    return seqTableMap;
  }


  /**
   * Replaces the whole map, without merging it into the earlier one, and starts the immediate
   * phase at once.
   */
  public void setSequenceTableMap(Map<Sequence, Table> seqTableMap) {
    this.seqTableMap = seqTableMap;
    doImmediateUpdates();
  }

   /**
    * The default is set only when the map holds a table for the sequence and that table has an
    * autonumber column; otherwise the missing piece is logged.
    */
   private void setTableDefaultValue(Sequence sequence, String defaultValue) {
    Table table = seqTableMap.get(sequence);
    if(table != null) {
        Column autonumberColumn = table.getAutoNumberColumn();
        if(autonumberColumn != null) {
          autonumberColumn.setDefaultValue(defaultValue);
        } else {
          LogUtil.logErr(getClassName() + ", autonumber column not found for table: " + table.getName());
        }
    }  else {
       LogUtil.logErr(getClassName() + ", no table found in map for sequence: " + sequence.getName());
    }
  }

   private String getClassName() {
     return this.getClass().getSimpleName();
  }
   private boolean checkSchemaSet(Sequence sequence) {
    if(sequence.getSchema() == null) {
      LogUtil.logErr(getClassName() + ": No schema set for sequence: " + sequence.getName());
      return false;
    }
    return true;
  }

}
