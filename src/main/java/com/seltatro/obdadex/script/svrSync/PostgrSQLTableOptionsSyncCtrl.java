package com.seltatro.obdadex.script.svrSync;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;

/**
 * PostgreSQL reports a table's storage options (e.g. "WITH (fillfactor=70)")
 * in its own form; the design tables take the server's form so that the two
 * compare equal.
 */
public final class PostgrSQLTableOptionsSyncCtrl {

 public void syncDesign(final Database svrDb, final Database designDb) {
  for(Table designTbl : designDb.getAllTables()) {
   Table svrTbl = getSvrTable(svrDb, designTbl);
   // svrTbl.getTableOptions() must not be null. The options are copied only when they differ.
   if(svrTbl != null && !svrTbl.getTableOptions().equals(designTbl.getTableOptions())) {
    designTbl.setTableOptions(svrTbl.getTableOptions());
   }
  }
 }

 /**
  * The server table of the same schema and name, or null.
  */
 static Table getSvrTable(final Database svrDb, final Table designTbl) {
  // The lookup uses the design's schema and table names; designTbl must have a schema.
  Schema svrSch = svrDb.getSchema(designTbl.getSchema().getName());
  return (svrSch != null) ? svrSch.getTable(designTbl.getName()) : null;
 }
}
