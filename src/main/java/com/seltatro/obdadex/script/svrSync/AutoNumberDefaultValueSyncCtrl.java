package com.seltatro.obdadex.script.svrSync;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.util.Validator;

/**
 * An autonumber column draws on a sequence the server names in its default,
 * e.g. nextval('orders_id_seq'::regclass). A design autonumber column with no
 * default takes the server's.
 */
public final class AutoNumberDefaultValueSyncCtrl {

 public void syncAutoNumberDefaults(final Database svrDb, final Database designDb) {
  for(Table designTbl : designDb.getAllTables()) {
   // Tables missing on the server are skipped.
   Table svrTbl = PostgrSQLTableOptionsSyncCtrl.getSvrTable(svrDb, designTbl);
   if(svrTbl == null) {
    continue;
   }
   for(Column designCol : designTbl.getColumns()) {
    Column svrCol = svrTbl.getColumn(designCol.getName());
    // A design default that is already set is kept. Only an autonumber column with no valid
    // default takes the server's, and only when the server has one.
    if(designCol.getAutoNumber() && !Validator.isStringValid(designCol.getDefault())
      && svrCol != null && Validator.isStringValid(svrCol.getDefault())) {
     designCol.setDefaultValue(svrCol.getDefault());
    }
   }
  }
 }
}
