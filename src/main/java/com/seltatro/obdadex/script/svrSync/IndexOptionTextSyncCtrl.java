package com.seltatro.obdadex.script.svrSync;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Table;

/**
 * Clustering an index is an option set on the server (CLUSTER ... USING). A
 * design index with the server index's columns takes the server's clustered
 * flag.
 */
public final class IndexOptionTextSyncCtrl {

 public void syncIndexOptionText(final Database svrDb, final Database designDb) {
  for(Table designTbl : designDb.getAllTables()) {
   Table svrTbl = PostgrSQLTableOptionsSyncCtrl.getSvrTable(svrDb, designTbl);
   if(svrTbl == null) {
    continue;
   }
   for(Index designIdx : designTbl.getIndexes()) {
    Index svrIdx = svrTbl.getIndex(designIdx.getName());
    // Only the clustered flag is taken over, and only when both indexes give the same column DDL
    // text, ignoring case.
    if(svrIdx != null && svrIdx.getClusteredFlag() != designIdx.getClusteredFlag()
      && svrIdx.getIndexColumnDdlTextsCSV().equalsIgnoreCase(designIdx.getIndexColumnDdlTextsCSV())) {
     // The design index is replaced through the table, not changed in place. Its name, columns and
     // uniqueness stay the design's.
     Index newIdx = new Index(designIdx.getName(), designIdx.getIndexColumns(), svrIdx.getClusteredFlag(),
       designIdx.getUnique());
     designTbl.updateItem(designIdx, newIdx);
    }
   }
  }
 }
}
