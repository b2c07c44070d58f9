/*
 * Compares and merges sequences between a PostgreSQL server model and a design model, and hands
 * table options, auto-number defaults and index option text to helper sync controllers. setSvrDb
 * must be called first, because it sets both the server and the difference database that the other
 * methods read. Each check or full sync first rebuilds commonSeqKeys_, the keys of server
 * sequences that the design also has. The server sequences outside that list are the differences:
 * isDbInSync reports them, and syncSequences copies them into matching design schemas.
 * removeObsoleteDesignSeqs works the other way and drops design sequences that the server lacks.
 */
package com.seltatro.obdadex.script.svrSync;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.metaData.IMetaDataCtrl;
import com.seltatro.obdadex.metaData.PostgreSqlMetaDataCtrl;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a server database in step with a design database for PostgreSQL, using a difference
 * database that starts as the server database and has the sequences shared with the design left
 * out of it.
 */
public final class PsqlSvrSyncCtrl implements ISvrSyncCtrl {

 private JdbcConfig config_;
 private Database svrDb_;
 private Database differenceDb_;
 /**
  * Keys of sequences present in both models, built from the server schema name and the server-side
  * sequence name. The list is cleared on every refresh, so it reflects only the last design passed
  * in.
  */
 private List commonSeqKeys_ = new ArrayList();

 private IMetaDataCtrl metaDataCtrl_;

 private String tblClazz_ = Table.getClassName();
 private String idxClazz_ = Index.getClassName();
 private String seqClazz_ = Sequence.getClassName();
 private String schClz_ = Schema.getClassName();

 public PsqlSvrSyncCtrl(final JdbcConfig config) {
  config_ = config;
  metaDataCtrl_ = new PostgreSqlMetaDataCtrl(config_);
 }

 @Override
 public ITestResult isDbInSync(final Database designDb) {
  // Refreshing first makes the common-sequence keys match this designDb before the differences are
  // counted.
  refreshDifferenceDb(designDb);

  ITestResult result;

  result = new DataEntryResult(true);
  // Only sequences are compared, so the result passes exactly when every server sequence is also
  // in the design.
  boolean seqInSync = getDiffSequenceDotNotes().isEmpty();

  if(!seqInSync) {
   // The message comes from a second pass over the same differences, which lists each one as an
   // indented dot-note line.
   result = new DataEntryResult(seqInSync, "Database Differences", getSequenceDiffMsg());
  }

  return result;
 }

 @Override
 public void setSvrDb(final Database db) {
  svrDb_ = db;
  // The difference database is the same object as the server database, not a copy, so
  // removeCommonSequences records the shared sequences instead of deleting them from svrDb_.
  differenceDb_ = svrDb_;
 }

 @Override
 public void syncAll(final Database designDb) {
  // The refresh must run before syncSequences, which skips server sequences by the keys it
  // records. Sequences are also added to the design before the auto-number defaults step runs.
  refreshDifferenceDb(designDb);
  syncTableOptions(designDb);
  syncSequences(designDb);
  syncAutoNumberDefaults(designDb);
  syncIndexOptionText(designDb);
 }

 private void refreshDifferenceDb(final Database designDb) {
  removeCommonSequences(designDb);
 }

 private void syncTableOptions(final Database designDb) {

  PostgrSQLTableOptionsSyncCtrl tblOptsSyncCtrl = new PostgrSQLTableOptionsSyncCtrl();
  tblOptsSyncCtrl.syncDesign(svrDb_, designDb);
  tblOptsSyncCtrl = null;

 }

 private void syncAutoNumberDefaults(final Database designDb) {
  AutoNumberDefaultValueSyncCtrl autoNumDfltVal = new AutoNumberDefaultValueSyncCtrl();
  autoNumDfltVal.syncAutoNumberDefaults(svrDb_, designDb);
  autoNumDfltVal = null;

 }

 private void syncIndexOptionText(final Database designDb) {
  IndexOptionTextSyncCtrl indxOptText = new IndexOptionTextSyncCtrl();
  indxOptText.syncIndexOptionText(svrDb_, designDb);
  indxOptText = null;
 }

 @SuppressWarnings("unchecked")
 private void syncSequences(final Database designDb) {
  Iterator it = differenceDb_.getAllSeqs().iterator();

  while(it.hasNext()) {
   Sequence seq = (Sequence) it.next();
   Schema diffSch = seq.getSchema();

   if(commonSeqKeys_.contains(StrHelper.getDotNote(diffSch.getName(), seq.getName()))) {
    continue;
   }

   // A server-only sequence is added only when the design has a schema of the same name. Sequences
   // in other schemas are left out without notice.
   if(designDb.contains(schClz_, diffSch.getName())) {
    Schema schDes = designDb.getSchema(diffSch.getName());
    schDes.add(seq);
   }
  }

 }

 /**
  * leave out of the difference Db the sequences found in both
  * the server Db and the design Db (i.e. designDb)
  *
  * @param designDb
  */
 @SuppressWarnings("unchecked")
 private void removeCommonSequences(final Database designDb) {
  commonSeqKeys_.clear();
  Iterator itSvrSch = differenceDb_.values(schClz_).iterator();

  while(itSvrSch.hasNext()) {
   Schema svrSch = (Schema) itSvrSch.next();
   List diffSeqNames = new ArrayList(svrSch.getKeys(seqClazz_));

   if(designDb.contains(schClz_, svrSch.getName())) {
    Schema desSch = designDb.getSchema(svrSch.getName());
    Iterator itSeq = desSch.values(seqClazz_).iterator();

    while(itSeq.hasNext()) {
     Sequence designSeq = (Sequence) itSeq.next();
     String seqName = designSeq.getName();

     // With double-quoting off, PostgreSQL folds unquoted names to lower case, so the design name
     // is lowered before it is matched. For example, design OrderSeq in schema public becomes
     // orderseq, and it is recorded if the server schema public has the key orderseq.
     if(!config_.getDbms().getDblEnquoteOn()) {
      seqName = seqName.toLowerCase();
     }

     if(diffSeqNames.contains(seqName)) {
      // The key pairs the server schema name with the matched, possibly lowered, name. This is the
      // same pair that getDiffSequenceDotNotes and syncSequences build from a server Sequence.
      commonSeqKeys_.add(StrHelper.getDotNote(svrSch.getName(), seqName));
     }
    }
   }
  }
 }

 /**
  * Removes design sequences that the server schema lacks, looking only at design schemas that also
  * exist on the server; other design schemas are left alone.
  */
 public void removeObsoleteDesignSeqs(final Database designDb) {
  boolean supportsMixedCase = config_.getDbms().getDblEnquoteOn();

  Iterator itDesSch = designDb.values(schClz_).iterator();

  while(itDesSch.hasNext()) {
   Schema schDes = (Schema) itDesSch.next();

   if(svrDb_.contains(schClz_, schDes.getName())) {
    Schema schSvr = svrDb_.getSchema(schDes.getName());
    // Design names pass through checkLowerCaseSet with the quoting flag before the server names
    // are subtracted, which leaves only the design-only names.
    List removeSeqNms = StrHelper.checkLowerCaseSet(supportsMixedCase, schDes.getKeys(seqClazz_));
    List svrSeqNms = new ArrayList(schSvr.getKeys(seqClazz_));
    removeSeqNms.removeAll(svrSeqNms);

    Iterator itSeqNms = removeSeqNms.iterator();

    while(itSeqNms.hasNext()) {
     String removeSeqName = (String) itSeqNms.next();

     // A failed removal is logged, and the loop goes on with the next name.
     try {
      schDes.remove(seqClazz_, removeSeqName);
     }
     catch(Exception e) {
      LogUtil.logErr("PsqlSvrSyncCtrl.remove.Sequence.err: " + e.getMessage());
     }
    }
   }
  }
 }
 @SuppressWarnings("unchecked")
 private List getDiffSequenceDotNotes() {
  List diffSeqDotNotes = new ArrayList();
  Iterator it = differenceDb_.getAllSeqs().iterator();

  while(it.hasNext()) {
   Sequence seq = (Sequence) it.next();

   if(commonSeqKeys_.contains(StrHelper.getDotNote(seq.getSchema().getName(), seq.getName()))) {
    continue;
   }
   // The reported value is the sequence's own dot-note, not the key that was just checked.
   diffSeqDotNotes.add(seq.getDotNote());
  }

  return diffSeqDotNotes;
 }

 @SuppressWarnings("unchecked")
 private String getSequenceDiffMsg() {
  StringBuffer sb = new StringBuffer("The following sequences were automatically created on the server database:");

  Iterator it = getDiffSequenceDotNotes().iterator();

  while(it.hasNext()) {
   String dotNote = (String) it.next();
   sb.append("\n" + "    " + dotNote);
  }
  sb.append("\nDo you wish to add these sequences to your ObdaDex design database?");

  return sb.toString();
 }
}
