package com.seltatro.obdadex.metaData;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.id.StringPair;
import com.seltatro.obdadex.element.naming.DbwNameBldrSvr;
import com.seltatro.obdadex.element.naming.INameBldrSvr;
import com.seltatro.obdadex.element.naming.PkNameBldr;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The single point at which any items to ObdaDex objects conversion takes place for 
 * JDBC. 
 *
 */
public class DbwrItemBldr {

	/**
	 * Trailing underscores mark fields set once, in the constructor or as initial values.
	 */
	private JdbcMetaDataCtrl jdbcMetaDataCtrl_;
	private INameBldrSvr nameBldSvr_ =  DbwNameBldrSvr.instance();
	
	/**
	 * These maps are null until reset or a setter runs, and addFks reads the delete and update
	 * maps without a null check.
	 */
	private Map<String, Integer> fkDelActionMap;
	private Map<String, Integer> fkUpdActionMap;
	private Map<String, String> fkCommentMap;

	/**
	 * The cast assumes the name builder server returns a PkNameBldr for this key.
	 */
	private PkNameBldr pkNameBldr_ = (PkNameBldr) nameBldSvr_.getNameBldr("PkNameBldr");
	
	private JdbcConfig config_;
	public static final  String PK_ERR_NM = "pkNameError";
	

	/**
	 * Column positions inside each index row passed to addIndexes.
	 */
	public static final int IDX_SCH_NM_POS = 0;
	public static final int IDX_TBL_NM_POS = 1;
	public static final int IDX_NM_POS = 2;
	public static final int IDX_COL_NM_POS = 3;
	public static final int IDX_UNQ_POS = 4;
	public static final int IDX_TYPE_POS = 5;

	/**
	 * Column positions inside each primary key row passed to addPks.
	 */
	public static final int PK_SCH_NM_POS = 0;
	public static final int PK_TBL_NM_POS = 1;
	public static final int PK_COL_NM_POS = 2;
	public static final int PK_KEY_SEQ_POS = 3;
	public static final int PK_NM_POS = 4;

	/**
	 * Column positions inside each foreign key row passed to addFks.
	 */
	public static final int FK_NM_POS = 0;
	public static final int FK_PAR_SCH_NM_POS = 1;
	public static final int FK_CHD_SCH_NM_POS = 2;
	public static final int FK_PAR_TBL_NM_POS = 3;
	public static final int FK_CHD_TBL_NM_POS = 4;
	public static final int FK_PAR_COL_NM_POS = 5;
	public static final int FK_CHD_COL_NM_POS = 6;
	
	public DbwrItemBldr(JdbcMetaDataCtrl jdbcMetaDataCtrl){
		this.jdbcMetaDataCtrl_ = jdbcMetaDataCtrl;
		this.config_ = jdbcMetaDataCtrl_.getConfig();
	}
	
	/**
	 * Must run before addFks unless the maps are set directly, or each FK row fails on the null
	 * action map.
	 */
	public void reset(){
		// Note outside use of the FK maps has to 
		// come thru the setFkmap{Type} methods.
		this.fkDelActionMap = new HashMap<>();
		this.fkUpdActionMap = new HashMap<>();
		this.fkCommentMap = new HashMap<>();
	}
	
	/**
	 * Keys are "schema.table"; a name that itself holds a dot splits into the wrong parts.
	 */
	public static void addPks(Database db, Map<String, PrimaryKey> pkMap){
		pkMap.forEach((dotNote, pk) -> {
			String[] dotNoteParts = dotNote.split("\\.");
			Schema schema = db.getSchema(dotNoteParts[0]);
			Table table = schema.getTable(dotNoteParts[1]);
			table.setPrimaryKey(pk);
		});
	}
	
	/**
	 * Build Primary Keys for db. 
	 * @param db
	 * @param strArrays List&lt;String[]{SchNm, tblNm, colNm, keySeq, pkNm}
	 */
	public void addPks(Database db, List strArrays) {
		String prevTblNm = "";
		ArrayList colNms = new ArrayList();
		Map colSortMap = new TreeMap();
		
		String schNm = null;
		String tblNm = null;
		Iterator it = strArrays.iterator();
		while (it.hasNext()){
			String[] strArray = (String[]) it.next();
			try{
				schNm = strArray[DbwrItemBldr.PK_SCH_NM_POS];
				tblNm = strArray[PK_TBL_NM_POS];
				String colNm =  strArray[PK_COL_NM_POS];
				String keySeq =  strArray[PK_KEY_SEQ_POS];
				String pkNm = strArray[PK_NM_POS];
				
				// if new table, start a new sequenced col map.
				// this is done so that the columns can be sorted by their
				// key sequence, supporting compound keys. 
				if (!(schNm + "." + tblNm).equals(prevTblNm)) {colSortMap = new TreeMap();};

				// Put col into keySeq sorted TreeMap
				colSortMap.put(new Short(keySeq), colNm);
					
				// Write PK to schema.table.
				// Note colNms will have all of the columns read so far
				// for this PK in the correct sequence. 
				colNms = new ArrayList(colSortMap.values());
				Schema schema = db.getSchema(schNm);
				Table table = schema.getTable(tblNm);
				// A key named "primary" in any case gets a name formed from the table and its
				// columns.
				if (pkNm.equalsIgnoreCase("primary")){
					pkNm = this.pkNameBldr_.getFormedName(tblNm, colNms);
				}
				if (!colNms.isEmpty()){
					try {
						table.setPrimaryKey(new PrimaryKey(pkNm, colNms));
					} catch (Exception e){
						LogUtil.logErr("DbwrItemBldr.pkBuildErr: " + e.getMessage());
					}
				}
				// update the prevTblNm for the next iteration.
				prevTblNm = schNm + "." + tblNm;
			} catch (Exception e1) {
				String msg = "Error adding PK for table: " + getNullSafe(schNm) 
				+ "." + getNullSafe(tblNm) + ", err: " + e1.getMessage();
				jdbcMetaDataCtrl_.notifyObserversDisp("engineer.reverse.milestone.err", msg);
			}
		}
	}
	
	/**
	 * Create Unique Constraints for the specified Database db. 
	 * 
	 * @param db
	 * @param strArrays rows describing the unique constraints
	 * 
	 */
	public void addUniqueConstraints(Database db, List strArrays) {

		UniqueConstraintAdder adder = new UniqueConstraintAdder();
		adder.setJdbcMetaDataCtrl(jdbcMetaDataCtrl_);
		adder.addUniqueConstraints(db, strArrays);
	}

	/**
	 * Add each index row to its table: index name, list of cols, clustered, and unique
	 * 
	 * @param db
	 * @param objArrays List&lt;Object[](String, String, String, String, boolean, int)
	 * 
	 */
	public void addIndexes(Database db, List objArrays) {

		String className = Index.getClassName();
		String prevIdxNm = "";
		List<IIndexColumn> cols = new ArrayList<>();
		Schema schema = null;
		Table table = null;
		
		//
		// Iterate over each row...
		//
		Iterator it = objArrays.iterator();
		while (it.hasNext()){
			Object[] objArray = (Object[]) it.next();
			String schNm = (String) objArray[IDX_SCH_NM_POS];
			String tblNm = (String) objArray[IDX_TBL_NM_POS];
			// Casts happen outside the try, so a row of the wrong shape stops the whole loop
			// instead of being reported.
			String idxNm = (String) objArray[IDX_NM_POS];
			String colNm = (String) objArray[IDX_COL_NM_POS];
			boolean unique = (Boolean) objArray[IDX_UNQ_POS];
			int idxTypeId = (Integer) objArray[IDX_TYPE_POS]; 
			try{
				schema = db.getSchema(schNm);
				table = schema.getTable(tblNm);

				// Skip the index that backs the table's primary key
				PrimaryKey pk = table.getPrimaryKey();
				String pkNm = pk != null ? pk.getName() : "";
				// An index with no name, or named like the primary key, is not added.
				if (idxNm != null && !idxNm.equals(pkNm)){
					boolean clustered = idxTypeId == DatabaseMetaData.tableIndexClustered; 
							
					// Skip indexes named PRIMARY
					if (!idxNm.equalsIgnoreCase("PRIMARY")) {
	
						Index oldIndex = null;
						// A fresh list for each row, unless an existing index of this name
						// supplies its own columns to extend.
						cols = new ArrayList<>();
						
						// Check to see if index by this NM already exists
						if (table.getKeys(className).contains(idxNm)) {
							oldIndex = table.getIndex(idxNm);
							cols = oldIndex.getIndexColumns();
						} 
						try {
							Column column = table.getColumn(colNm);
							cols.add(column);
							Index index = 	
									new Index(idxNm, cols, clustered, unique);
							
							// If old index was found, then replace it... 
							ITestResult result = new DataEntryResult(true);
							if (oldIndex == null){
								// A new name adds the index; a known name replaces it with the
								// longer column list.
								result = table.add(index);
							} else {
								result = table.updateItem(oldIndex, index); 
							}
							checkResult(result);
							if (result.getPassed()) {
								// The milestone fires once per index name, on its first column
								// row, and compares names ignoring case.
								if (!idxNm.equalsIgnoreCase(prevIdxNm)) {
									jdbcMetaDataCtrl_.notifyObserversDisp("engineer.reverse.milestone.index.added", tblNm + "." + idxNm);
								}
							}
						} catch (Exception e){
							logIndexErr(schNm, tblNm, idxNm, e);
						}
					}
				}
				// Updated even for skipped indexes, so the milestone check sees the previous row's
				// name.
				prevIdxNm = idxNm;
			} catch (Exception e1){
				logIndexErr(schNm, tblNm, idxNm, e1);
			}
		}
	}



	private void logIndexErr(String schNm, String tblNm, String idxNm, Exception e) {
		String msg = "Error adding index from table: " + getNullSafe(schNm) 
		+ "." + getNullSafe(tblNm) + ", idxNm: " + getNullSafe(idxNm) + ", err: " + e.getMessage();
		jdbcMetaDataCtrl_.notifyObserversDisp("engineer.reverse.milestone.err", msg);
	}

	
	
	/**
	 * @param fkDelActionMap the fkDelActionMap to set
	 */
	public void setFkDelActionMap(Map<String, Integer> fkDelActionMap) {
		this.fkDelActionMap = fkDelActionMap;
	}

	/**
	 * @param fkUpdActionMap the fkUpdActionMap to set
	 */
	public void setFkUpdActionMap(Map<String, Integer> fkUpdActionMap) {
		this.fkUpdActionMap = fkUpdActionMap;
	}

	/**
	 * @param fkCommentMap the fkCommentMap to set
	 */
	public void setFkCommentMap(Map<String, String> fkCommentMap) {
		this.fkCommentMap = fkCommentMap;
	}

	private String getNullSafe(String str){
		return StrHelper.getNullSafeString(str);
	}
	
	
	/**
	 * map whose key is the fk's dot notation and whose 
	 * value is the fk's comment.
	 */
	public Map<String, String> getFkCommentsMap(){
		return this.fkCommentMap;
	}
	
	public Map<String, Integer> getFkDelActionMap() {
		return this.fkDelActionMap;
	}

	public Map<String, Integer> getFkUpdActionMap() {
		return this.fkUpdActionMap;
	}

	
	/**
	 * Add Foreign Keys to the ObdaDex objects in the
	 * Database db. Rows of the same key are merged into one
	 * foreign key with several column pairs. 
	 * 
	 * @param db Database to add the foreign key's to. 
	 * @param strArrays List&lt;String[]{FkNm, parentSh, chdSch, parTblNm
	 * , chdTblNm, parentCol, chdCol}>
	 */
	public void addFks(Database db, List strArrays) {
		
		String prevFkName = "";
		String prevChdTblNm = "";

		List columns = new ArrayList<String[]>();
		Cardinality parentCardi = null;
		Cardinality childCardi = null; 
		String parentLinkColNm = null;
		
		Table chdTbl = null;
		
		String fkNm = null;
		
		String chdTblNm = null;
		String chdSchNm = null;
		int iTest = 0;
		long lngStart = System.currentTimeMillis();
		Iterator it = strArrays.iterator();
		while (it.hasNext()){
			String[] strArray = (String[]) it.next();
			try{
				fkNm = strArray[FK_NM_POS];
				String parSchNm = strArray[FK_PAR_SCH_NM_POS];
				chdSchNm = strArray[FK_CHD_SCH_NM_POS];
				String parTblNm = strArray[FK_PAR_TBL_NM_POS];
				chdTblNm = strArray[FK_CHD_TBL_NM_POS];
				Schema parSchema = db.getSchema(parSchNm);
				Schema chdSchema = db.getSchema(chdSchNm);
				Table parTbl = parSchema.getTable(parTblNm);
				chdTbl = chdSchema.getTable(chdTblNm);
				String parentColumnName = strArray[FK_PAR_COL_NM_POS];
				String childColumnName = strArray[FK_CHD_COL_NM_POS];
				String dotNote = chdTbl.getDotNote() + "." + fkNm;
				boolean isSameFk = isSameFk(prevChdTblNm, prevFkName, chdTblNm, fkNm);
				
				// Without an entry in the action map the action is NO_ACTION.
				int delActionId = ForeignKey.NO_ACTION;
				// Action maps are looked up by key name only, so keys with the same name on
				// different tables share the action.
				Object delActionObj = fkDelActionMap.get(fkNm);
				if (delActionObj != null){
					delActionId = (int) delActionObj;
				}
				int updActionId = ForeignKey.NO_ACTION;
				Object updActionObj = fkUpdActionMap.get(fkNm);
				if (updActionObj != null){
					updActionId = (int) updActionObj;
				}
				// The first row of a key sets the parent link column and cardinality; later rows
				// keep them.
				if (!isSameFk) {
					
					// Reset for a brand new key
					columns = new ArrayList<String[]>();
					parentLinkColNm = parentColumnName;
					childCardi = new Cardinality(true, true, true);
					Column colChild = chdTbl.getColumn(childColumnName);
					// A nullable child column gives an optional parent side; a non-null one makes
					// the parent required.
					if (colChild.getIsNullable()){
						parentCardi = new Cardinality(true, true, false);
					} else {
						parentCardi = new Cardinality(false, true, false);
					}
						
				}

				// Create the fk
				String comment = "";
				// On SQL Server comments are keyed by child schema and key name; elsewhere by the
				// child table dot notation plus key name.
				String cmmDotNote = config_.isSqlSvr() ? (chdSchNm + "." + fkNm) : dotNote; 
				if ((fkCommentMap != null) && fkCommentMap.containsKey(cmmDotNote)){
					comment = fkCommentMap.get(cmmDotNote);
				}
				
				StringPair colPair = new StringPair(parentColumnName, childColumnName);
				// Duplicate column pairs are dropped so a repeated row does not add the pair
				// twice.
				if (!columns.contains(colPair)) {
					columns.add(colPair);
				}
				// A new key object is built from the shared column list on each row and replaces
				// the one already on the child table.
				ForeignKey fk = new ForeignKey(
						fkNm, parTbl, chdTbl, columns, delActionId, updActionId, comment, childCardi, parentLinkColNm);
				ForeignKey fkOld = null;
				// Check to see if foreign key already exists by the same nm. 
				if (chdTbl.getKeys(ForeignKey.getClassName()).contains(fkNm)){
					fkOld = chdTbl.getForeignKey(fkNm);
				}
				// If old fk was found, then update it... 
				if (fkOld == null){
					chdTbl.add(fk);
				} else {
					chdTbl.updateItem(fkOld, fk);
				}

				// The milestone fires once per key, on its first row.
				if (!isSameFk) {

					//
					// Milestone
					//
					jdbcMetaDataCtrl_.notifyObserversDisp("engineer.reverse.milestone.fk.added", fkNm);


				}
				prevFkName = fkNm;
				prevChdTblNm = chdTblNm;
			} catch (Exception e1){
				String msg = "Error adding FK for table: " + getNullSafe(chdSchNm) 
						+ "." + getNullSafe(chdTblNm) + ", fkNm: " + getNullSafe(fkNm)
						+ ", err: " + e1.getMessage();
				jdbcMetaDataCtrl_.notifyObserversDisp("engineer.reverse.milestone.err", msg);
			}
		}
	}

	
	public void checkResult(ITestResult result) {
		if (!result.getPassed()){
			jdbcMetaDataCtrl_.notifyObserversDisp(MILESTONE_NONE, result.getDetail());
		}
	}

	/**
	 * Names are compared with case only when the config supports mixed case.
	 */
	private boolean isSameFk(String prevChdTblNm,
			String prevFkNm, String currentChdTblNm, String currentFkNm) {
		boolean caseSens = config_.supportsMixedCase();
		boolean isSame = StrHelper.isSame(prevChdTblNm, currentChdTblNm, caseSens) && StrHelper.isSame(prevFkNm, currentFkNm, caseSens); 
		return isSame;
	}

	public final String MILESTONE_NONE = "engineer.reverse.milestone.none"; 
	public final String MILESTONE_ERR =  "engineer.reverse.milestone.err";
	public final String MILESTONE_INDEX_ADDED = "engineer.reverse.milestone.index.added";
	public final String MILESTONE_FK_ADDED = "engineer.reverse.milestone.fk.added";
	
	public final String MILESTONE_TRIGGER_ADDED = "engineer.reverse.milestone.trigger.added";
	
	public final String MILESTONE_VIEW_ADDED = "engineer.reverse.milestone.view.added";
	
	public final String MILESTONE_PROC_ADDED = "engineer.reverse.milestone.proc.added";
	public final String MILESTONE_SEQ_ADDED = "engineer.reverse.milestone.seq.added";
	
	public final String STATUS_STARTED = "engineer.reverse.status.started";

}
