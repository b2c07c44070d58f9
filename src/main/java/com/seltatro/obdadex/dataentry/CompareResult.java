package com.seltatro.obdadex.dataentry;

import com.obdadex.core.util.StringUtils;
import com.seltatro.obdadex.element.id.DiffItem;
import com.seltatro.obdadex.element.id.ICollPair;
import com.seltatro.obdadex.element.id.IIdfPair;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.List;

/** Object used to navigate from column compare result to object. */
public class CompareResult implements ITestResult, INamed {
	private IIdfPair idfPair;
	private ICollPair collPair;
	private DataEntryResult dataEntryResult;
	private List<DiffItem> diffItems;
	/**
	 * Stays null until setId is called.
	 */
	private Integer id;
	/** Set when the compared object is to be removed. */
	private boolean isRemove;
	/** If the objects are equivalent or the differences have been merged.  For use when applying changes. */
	private boolean synced = false;
	
	public static final String SUMMARY_CHANGED = "Changed";
	public static final String SUMMARY_NOT_ON_SVR = "Not On Server";
	public static final String SUMMARY_NOT_IN_DESIGN = "Not In Design";
	public static final String SUMMARY_RENAMED = "Renamed";
	public static final String SUMMARY_TRANSFERRED = "Transferred";
	public static final String SUMMARY_IS_EQUIV = "Is Equivalent";
	public static final String DETAIL_NOT_ON_SVR = " -- ";
	public static final String DETAIL_NOT_IN_DESIGN = " -- ";
	public static final String DETAIL_TRANSFERRED = "Transferred to Another Schema";
	public static final String DETAIL_IS_EQUIV = "Objects are Equivalent";
	private static final int DETAIL_MAX_LENGTH = 100;
	
	/** Create an instance of CompareResult.	 */
	public CompareResult(IIdfPair idfPair, ICollPair collPair,
			String summary, String detail, boolean passed, List<DiffItem> diffItems) {
		this.idfPair = idfPair;
		this.collPair = collPair;
		// Summary, detail and passed state are held in a DataEntryResult that the getters and
		// setters below forward to.
		dataEntryResult = new DataEntryResult(passed, summary, detail);
		this.diffItems = diffItems;
	}
	
	/** Create an instance to compare success. */
	public CompareResult(IIdfPair idfPair, ICollPair collPair) {
		// An equivalent pair passes with no differences, so the list is empty but not null.
		this (idfPair, collPair,
			SUMMARY_IS_EQUIV, DETAIL_IS_EQUIV, true, new ArrayList<DiffItem>());
	}
	
	/** Get the identifiable pair. */
	public IIdfPair getIdfPair() {
		return idfPair;
	}
	
	/** Get the collection pair. */
	public ICollPair getCollPair() {
		return collPair;
	}
	
	/** Get display class name. */
	public String getDisplayClzNm() {
		return idfPair.getDisplayClzNm();
	}
	
	/** Get object class name. */
	public String getClz() {
		return idfPair.getClz();
	}
	
	/** Get object name. */
	public String getObjectName() {
		return idfPair.getName();
	}
	
	/** To identify pairs to compare results when one or more names might have change. */
	public void setId(Integer id) {
		this.id = id;
	}
	
	/** If the objects are equivalent or the differences have been merged. */
	public void setSynced(boolean synced) {
		this.synced = synced;
	}
	
	/** If true, the object is to be removed. */
	public void setIsRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}
	
	/** To identify pairs to compare results when one or more names might have change. */
	public Integer getId() {
		return id;
	}
	
	/** Set when the compared object is to be removed. */
	public boolean getIsRemove() {
		return isRemove;
	}

	/** If the objects are equivalent or the differences have been merged. */
	public boolean getSynced() {
		return synced;
	}
	
	/** Get yes or no based on getSynced().	 */
	public String getSyncedText() {
		if (getSynced()) {
			return StrHelper.YES_STR;
		} else {
			return StrHelper.NO_STR;
		}
	}

	/** Get differences. */
	public List<DiffItem> getDiffItems() {
		return diffItems;
	}

	/** Get the truncated compare result detail or an error message. */
	public String getDetailTruncated() {
		String detail = getDetail();
		// A null or blank detail returns a fixed error text instead of throwing.
		if (detail == null || detail.isBlank()) {	// report error.
			return "<error - null detail>";
		} else if (detail.length() > DETAIL_MAX_LENGTH) {
			// Cuts to 100 characters and appends "...", so a 150 character detail comes back as
			// 103 characters.
			return StringUtils.truncateSafe(dataEntryResult.getDetail(), DETAIL_MAX_LENGTH) + "...";
		}
		return detail;
	}

	@Override
	public String getDetail() {
		return dataEntryResult.getDetail();
	}

	@Override
	public boolean getPassed() {
		return dataEntryResult.getPassed();
	}

	@Override
	public String getSummary() {
		return dataEntryResult.getSummary();
	}

	@Override
	public void setSummary(String summary) {
		dataEntryResult.setSummary(summary);
	}

	@Override
	public void setDetail(String detail) {
		dataEntryResult.setDetail(detail);
	}
	
	/** Get the full text representation. */
	@Override
	public String toString() {
		// Uses the display class name, while getName uses the raw class name.
		return getDisplayClzNm() + ": " + getObjectName() + ", " + getSummary() + ", " + getDetail();
	}

	/** Get the class-qualified object name. */
	@Override
	public String getName() {
		// Gives class and object name joined by a dot, e.g. "Table.orders"; setName cannot change
		// it.
		String fullNm = idfPair.getClz() + "." + getObjectName();
		return fullNm;
	}

	/** The name is derived from the pair, so it is not set. */
	@Override
	public void setName(String newName) {
	}
}
