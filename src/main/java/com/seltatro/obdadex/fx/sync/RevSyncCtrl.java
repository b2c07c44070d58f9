package com.seltatro.obdadex.fx.sync;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.dataentry.CompareResult;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.NotifyMgr;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.command.bldr.RevSyncCmdBldr;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.compare.DbCompareCtrl;
import com.seltatro.obdadex.script.compare.IDbmsCompareCtrl;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Controller for performing Reverse-Synchronisation.
 * 
 * The model reports any differences in its objects (w.r.t. design Database and
 * server Database), and providing an interface so that the view can manipulate
 * the model by selecting differences and commanding the model to perform those
 * selected differences.
 * 
 * 
 */
public class RevSyncCtrl implements IObservable {

  /**
   * The design model that sync commands change.
   */
  private Database designDb_;
  /**
   * Server model compared against; it must be set before refresh or getIsSyncValid.
   */
  private Database svrDb_;
  private JdbcConfig cfg_;

  private final DbCompareCtrl dbCompareCtrl_;
  private final BasicObservable observable_;
  /**
   * Comes from the JDBC configuration, so setConfig must be called before refresh.
   */
  private IDbmsCompareCtrl dbmsCompareCtrl_;
  private final DataTypeSvr dataTypeSvr_;

  private final RevSyncCmdBldr cmdBldr_;
  /**
   * Compare results keyed by name; replaced on each refresh.
   */
  private NamedList diffResults_;
  /**
   * Counts for the progress message, reset by each syncDb call.
   */
  private int selectedCount_;
  private int syncedCount_;

  /** Object Name header */
  public static final String OBJ_NM_HDR = "Object Name";

  /** Object Clz header. */
  public static final String OBJ_CLZ_HDR = "Clz";

  /** Object Type Id header */
  public static final String OBJ_TYPE_HDR = "Object Type";

  /** Synced header */
  public static final String SYNCED_HDR = "Synced";

  /** Column names for the data matrix */
  private final Object[] COLUMN_NAMES = {"#", OBJ_CLZ_HDR, OBJ_TYPE_HDR, OBJ_NM_HDR, "Summary", "Difference (Server Value Listed First)", SYNCED_HDR};


  /**
   * Instantiates a new rev sync ctrl.
   *
   * @param designDb            the design db
   */
  public RevSyncCtrl(Database designDb) {
	// Shared by all refreshes of this controller.
	dbCompareCtrl_ = new DbCompareCtrl();
    observable_ = new BasicObservable();
    cmdBldr_ = new RevSyncCmdBldr();
    diffResults_ = new NamedList();
    selectedCount_ = 0;
    syncedCount_ = 0;

    setDesignDb(designDb);

    // Needs an AppOLD user with the data type option manager at construction.
    dataTypeSvr_ = new DataTypeSvr(AppOLD.getUser().getOptionMgr("data.type.opt.mgr"));
  }

  /**
   * Set the JDBC configuration.
   * @param cfg connection details.
   */
  public void setConfig(JdbcConfig cfg) {
    cfg_ = cfg;
    // A null cfg fails here.
    dbmsCompareCtrl_ = cfg_.getDbmsCompareCtrl();
  }

  /**
   * Set the design Database (model).
   *
   * @param designDb            the design Database
   */
  public void setDesignDb(Database designDb) {
    designDb_ = designDb;
  }

  /**
   * Set the server Database (model).
   *
   * @param svrDb            the server Database
   */
  public void setSvrDb(Database svrDb) {
    svrDb_ = svrDb;
  }

  /**
   * @return the server database.
   */
  public Database getSvrDb() {
    return svrDb_;
  }

  /**
   * @return the design database.
   */
  public Database getDesignDb() {
    return designDb_;
  }

  /**
   * Refreshes the different model results.
   *
   * @return the result of the refresh
   */
  public ITestResult refresh() {
    // Always reports success; compare errors are not turned into a failed result.
    ITestResult result = new DataEntryResult(true);
    diffResults_ = dbCompareCtrl_.getDiffResults(dbmsCompareCtrl_, svrDb_, designDb_, cfg_);
    return result;
  }


  /**
   * @return a set of differences between the design and server databases
   */
public NamedList getDiffResults() {
	    return diffResults_;
	   
	  }
  
  /**
 * Provides a data matrix in preparation for the GUI.
 *
 * @return the data matrix
 */
public Object[][] getDataMatrix() {
	    int row, col;
	    String nm;

	    // The columns follow COLUMN_NAMES order; the writes below must keep that order.
	    Object[][] data = new Object [diffResults_.size()] [COLUMN_NAMES.length];

	    row = 0;
	    Iterator it = diffResults_.iterator();

	    while (it.hasNext() == true) {
	      CompareResult result = (CompareResult) it.next();
	      col = 0;
	      // The id is given as text for the "#" column.
	      data[row][col++] = result.getId().toString();
	      data[row][col++] = result.getClz();

	      data[row][col++] = result.getDisplayClzNm();
	      nm = result.getObjectName();

	      data[row][col++] = nm;
	      data[row][col++] = result.getSummary();
	      data[row][col++] = result.getDetail();
	      // Synced is shown as yes/no text rather than a boolean.
	      data[row][col++] = getSyncedText(result.getSynced());
	      row++;
	    }

	    return data;
	  }

  /**
   * @return the column names if the the data matrix.
   */
  public Object[] getColNames() {
    return COLUMN_NAMES;
  }

  /**
   * Checks if a synchronisation is valid.
   *
   * @param diffNms            the list of differences
   * @return the result of the check
   */
  public ITestResult getIsSyncValid(List diffNms) {
    ITestResult result;
    Identifiable srvIdf;

    result = new DataEntryResult(true);

    // Foreign keys chosen for sync, checked later against the tables that will exist.
    List syncFks = new ArrayList();
    List availTblDotNotes = new ArrayList();

    Iterator itDiff = diffResults_.iterator();

    while (itDiff.hasNext() == true) {
      CompareResult diffResult = (CompareResult) itDiff.next();
      String resultNm = diffResult.getName();

      // Only server-side objects of the chosen differences are taken.
      if (diffNms.contains(resultNm) == true) {
        srvIdf = diffResult.getIdfPair().getSvrIdf();

        if ((srvIdf != null) && (srvIdf instanceof ForeignKey)) {
          ForeignKey fk = (ForeignKey) srvIdf;
          syncFks.add(fk);
          // A parent that the design holds under the schema paired with the server's is there.
          Table designChdTbl = (Table) diffResult.getCollPair().getDesignColl();
          if (designDb_.containsTable(RevSyncCmdBldr.getDesignParTblDn(fk, designChdTbl))) {
            availTblDotNotes.add(fk.getParTbl().getDotNote());
          }
        }
        // Will use it's own 'dotNote' when checking if all foreign key's requirements are met
        if ((srvIdf != null) && (srvIdf instanceof Table)) {
          Table tbl = (Table) srvIdf;
          availTblDotNotes.add(tbl.getDotNote().toLowerCase());
        }
      }
    }

    // Append all design table's dotnotes
    availTblDotNotes.addAll(designDb_.getAllTableDotNotes());
    // Lower-cased so a parent table is matched without regard to case.
    availTblDotNotes = StrHelper.getLowerCase(availTblDotNotes);

    String prefix = "The following foreign keys have been selected to be synced, \n" +
      "but they require the following tables which do not exist in the design database\n" +
      "nor have these tables been selected to be synced.\n" +
      "Please select the rows containing the required tables as well.\n";
    StringBuilder sb = new StringBuilder();
    Iterator itFk = syncFks.iterator();
    while (itFk.hasNext() == true) {
      ForeignKey fk = (ForeignKey) itFk.next();
      String parTblDotNote = fk.getParTbl().getDotNote();
      String parTblDotNoteLc = parTblDotNote.toLowerCase();
      // Each key whose parent table is neither in the design nor chosen adds one line.
      if (availTblDotNotes.contains(parTblDotNoteLc) == false) {
        if (sb.length() > 0) {
          sb.append("\n");
        }
        // Schema-qualified names are shown only when the server has several schemas.
        String fkCall = (svrDb_.getHasManySchemas() == true) ? fk.getDotNote() : fk.getName();
        String parTblCall = (svrDb_.getHasManySchemas() == true) ? parTblDotNote : fk.getParTbl().getName();
        String lineStr = "Foreign key '" + fkCall + "' requires table '" + parTblCall + "'";
        sb.append(lineStr);
      }
    }

    // Any missing parent turns the result into a failure with a warning message.
    if (sb.length() > 0) {
      String fullMsg = prefix + "\n" + sb.toString();
      result = new DataEntryResult(false, "Foreign Key Sync Warning", fullMsg);
    }

    return result;
  }

  /**
   * Synchronises this database.
   *
   * @param diffNms            the list of differences
   * @return the list
   */
  public List syncDb(List diffNms) {
    List syncedNms = new ArrayList();
    // Counts from the requested names; those with no command stay uncounted in syncedCount_.
    selectedCount_ = diffNms.size();
    syncedCount_ = 0;

    NotifyMgr notifyMgr = designDb_.getNotifyMgr();

    // Database notifications are held back during the batch and sent once at the end.
    notifyMgr.setDbEnabled(false);

    Iterator it = diffNms.iterator();

    try {
      while (it.hasNext() == true) {
        String compareNm = (String) it.next();
        // A name not in diffResults_ gives null to the builder.
        CompareResult compare = (CompareResult) diffResults_.get(compareNm);
        Command cmd = cmdBldr_.getCmd(compare);

        if (cmd != null) {
          // Runs the command through the chain, so each synced item can be undone.
          CommandChain.getInstance().execute(cmd);
          syncedNms.add(compare.getName());
          compare.setSynced(true);

          syncedCount_++;
          // Observers are told after each synced item so progress can update.
          notifyObservers(null);
        }
      }
    } finally {
      // Re-enable Database update notifications and signal the update.
      notifyMgr.setDbEnabled(true);
    }
    // One update for all changes made while notifications were off.
    notifyMgr.updateDb();

    // Auto-enable data type options for the design database.
    dataTypeSvr_.autoEnableDbType(designDb_);

    return syncedNms;
  }

  /**
   * @return a 'progress' message.
   */
  public String getSyncedCountMsg() {
    // Ends in "..." so a StatusLabel shows it in the busy colour. Example: 3 of 5 gives "Synced:
    // 3/5...".
    return "Synced: " + syncedCount_ + "/" + selectedCount_ + "...";
  }

  /**
   * @param synced whether to return 'Yes' or 'No'.
   * @return text representing synced status.
   */
  private String getSyncedText(boolean synced) {
    return (synced == true) ? StrHelper.YES_STR : StrHelper.NO_STR;
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public int getObserverCount() {
    return observable_.getObserverCount();
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public void removeAllObservers() {
    observable_.removeAllObservers();
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public void addObserver(IObserver observer) {
    observable_.addObserver(observer);
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public void notifyObservers(UpdateChain chain) {
    // A null chain starts a new one; this controller is then added to it.
    if (chain == null) {
      chain = new UpdateChain();
    }
    chain.add(this);
    observable_.notifyObservers(chain);
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public void removeObserver(IObserver observer) {
    observable_.removeObserver(observer);
  }

  /** The Constant CLZ. */
  public static final String CLZ = "RevSyncCtrl";
}
