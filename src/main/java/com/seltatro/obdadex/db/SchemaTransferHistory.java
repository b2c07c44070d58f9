package com.seltatro.obdadex.db;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.StringPair;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.script.pair.SchemaPair;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Records pairs of old schema name and element name so that a server table can still be matched to
 * its design element after a schema rename.
 */
public class SchemaTransferHistory
{
	/* Element where the history is tracked */
	private Identifiable idf_;
	/* List of string pairs with oldSchNm,and new table name */
	private List transferPairs_ = new ArrayList();
	private String tblClz_ = Table.getClassName();
	private String schClz_ = Schema.getClassName();
	
	/**
	 * Instantiate a schema transfer history object.
	 * 
	 * @param idf
	 * Identified element for which transfer history is tracked
	 */
	public SchemaTransferHistory(Identifiable idf)
	{
		idf_ = idf;
	}
	
	/**
	 * Adds a single schema rename to the current
	 * transfer history, using the name of the
	 * current element.
	 * 
	 * @param oldSchNm
	 * Name of schema prior to rename
	 */
	public void addSchemaTransfer(String oldSchNm) {
		addSchemaTransfer(oldSchNm, idf_.getName());
	}
	
	/**
	 * Adds a single schema rename to the current
	 * transfer history with the given element name.
	 * 
	 * @param oldSchNm
	 * Name of schema prior to rename
	 * @param idfName
	 * name of current table
	 */
	public void addSchemaTransfer(String oldSchNm, String idfName) {
		StringPair pair = new StringPair(oldSchNm, idfName);
		// Duplicate pairs are kept. They are harmless because lookup stops at the first match.
		transferPairs_.add(pair);
	}

	/**
	 * Returns DataEntryResult.true if the passed-in server table matches
	 * one of the tracked schema transfers.
	 * 
	 * @param svrTable
	 * Server table which is being compared to this design table.
	 * @param schemaPairs
	 * List of SchemaPair objects which describe schema changes and 
	 * must be looked at if a schema near this table was renamed.
	 * @return
	 * DataEntryResult.true if the pairs actually match; otherwise, 
	 * returns DataEntryResult.false.
	 */
	public ITestResult getIsTransferredMatch(Table svrTable, List schemaPairs) {
		// Test result is false by default
		ITestResult result = new DataEntryResult(false);
		// Get svrTable name and schema
		String svrTblNm = svrTable.getName();
		String svrSchNm = svrTable.getSchema().getName(); 
		// The tracked element is cast to Table, so this history must only be built for tables.
		Table tblDesign = (Table) idf_;
		tblDesign.getSchema().getName();
		// Was schema near current table renamed, and we're left with the old schema name?
		String prevSchNm = null;
		Iterator itSchPairs = schemaPairs.iterator();

		while(prevSchNm == null && itSchPairs.hasNext()) {
			SchemaPair schemaPair = (SchemaPair) itSchPairs.next();
			// Only renamed pairs are considered, and the first server schema whose name matches
			// svrSchNm, ignoring case, is used.
			if (schemaPair.getWasRenamed(false)) {
				Schema schSvrTest = schemaPair.getSvrSchema();
				Schema schDesignTest = schemaPair.getDesignSchema();
				if (schSvrTest.getName().equalsIgnoreCase(svrSchNm)) {
					prevSchNm = schDesignTest.getName();
				}
			}
		}

		/* Iterate through all tracked transfers,
		 * looking for a match with the server table.
		 */
		boolean found = false;
		Iterator it = transferPairs_.iterator();
		while(!result.getPassed() && it.hasNext()) {
			StringPair pair = (StringPair) it.next();
			// Match pair with current svrTable
			String strA = pair.getStrA();
			String strB = pair.getStrB();
			// Both names are compared ignoring case, so "Sales"/"ORDERS" matches "sales"/"orders".
			if (strA.equalsIgnoreCase(svrSchNm) && strB.equalsIgnoreCase(svrTblNm))
				result = new DataEntryResult(true, "Match Found", "Server object matches: " + 
						StrHelper.getDotNote(svrSchNm, svrTblNm) + " matches: " + StrHelper.getDotNote(strA, strB));
			// This second test can also pass when the first does, and then it replaces the result
			// message.
			if (prevSchNm != null && prevSchNm.equalsIgnoreCase(strA) && strB.equalsIgnoreCase(svrTblNm))
				result = new DataEntryResult(true, "Match Found", 
						"Server object matches (schema renamed) : " + StrHelper.getDotNote(svrSchNm, svrTblNm) + 
						" matches: " + StrHelper.getDotNote(strA, strB));
		}
		
		return result;
	}

	/**
	 * Gets the list of transfers which this object tracks
	 * 
	 * @return
	 * List object with StringPair entries that reveal
	 * instances in which a schema rename has occured.
	 */
	public List getTransferPairs() {
		// The live list is returned, so callers' changes affect this history.
		return transferPairs_;
	}
	
	/**
	 * Returns the element whose history is tracked
	 */
	public Identifiable getIdf() {
		return idf_;
	}
	
	/**
	 * Clears all table rename history
	 */
	public void clearHistory()
	{
		transferPairs_.clear();		
	}
	
	/**
	 * Returns number of tracked transfers
	 */
	public int getTransferCount()
	{
		return transferPairs_.size();
	}
}
