/*
 * Gives out sequential integer ids to Identifiables and maps both ways between ids and items.
 * Items are keyed by their unique name, which is getUniqueNm for IUniqueNm implementers and
 * getName otherwise. Lookups by item therefore work only while that name is unchanged since add or
 * update. A miss is logged along with every stored key instead of being thrown.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.util.HashMap;

public class IdfIdStore {

	private String storeNm_;
	/**
	 * Only ever increases, so ids freed by remove are never handed out again; the first id is 0.
	 */
	private int nextId_ = 0;
	private HashMap<Integer, Identifiable> idMap_ = new HashMap<Integer, Identifiable>();
	/**
	 * Maps each unique name back to its id, and it must stay in step with idMap_.
	 */
	private HashMap<String, Integer> objMap_ = new HashMap<String, Integer>();

	public IdfIdStore(String storeNm) {
		storeNm_ = storeNm;
	}

	public void add(Identifiable idf) {
		Integer intObj = new Integer(nextId_);
		nextId_++;

		idMap_.put(intObj, idf);

		// Adding a second item with the same unique name points the name at the new id, while the
		// older id stays in idMap_.
		String nm = getUniqueNm(idf);
		objMap_.put(nm, intObj);
	}

	public void update(Identifiable oldIdf, Identifiable newIdf) {		
		String oldNm = getUniqueNm(oldIdf);
		if(objMap_.containsKey(oldNm)) {
			Integer idObj = objMap_.get(oldNm);
			// The new item keeps the old id. Removing the old name before putting the new one
			// keeps the entry when the two names are equal.
			idMap_.put(idObj, newIdf);
			objMap_.remove(oldNm);
			String newNm = getUniqueNm(newIdf);
			objMap_.put(newNm, idObj);
		} else {
			this.logError("update()", oldNm);
		}
	}

	public void remove(Identifiable idf) {
		String nm = getUniqueNm(idf);
		if(objMap_.containsKey(nm)) {
			Integer idObj = objMap_.get(nm);
			idMap_.remove(idObj);
			objMap_.remove(nm);
		} else {
			this.logError("remove", nm);
		}
	}

	public int getId(Identifiable idf) {
		// -1 marks an unknown item and can never clash with an issued id, because ids start at 0.
		int id = -1;

		String nm = getUniqueNm(idf);
		if(objMap_.containsKey(nm)) {
			Integer idObj = objMap_.get(nm);
			id = idObj.intValue();
		} else {
			this.logError("getId", nm);
		}

		return id;
	}

	public Identifiable getIdf(int id) {
		Identifiable idf = null;

		Integer intObj = new Integer(id);
		if(idMap_.containsKey(intObj)) {
			idf = idMap_.get(intObj);
		} else {
			this.logError("getIdf", Integer.toString(id));
		}

		return idf;
	}

	public boolean contains(int id) {
		boolean found = false;

		Integer intObj = new Integer(id);
		if(idMap_.containsKey(intObj)) {
			found = true;
		} 

		return found;
	}

	public String getName() {
		return storeNm_;
	}

	private String getUniqueNm(Identifiable idf) {
		String uniqueNm = idf.getName();
		if(idf instanceof IUniqueNm) {
			uniqueNm = ((IUniqueNm)idf).getUniqueNm();
		}
		return uniqueNm;
	}

	private void logError(String functionNm, String unfoundNm) {
		LogUtil.logErr("IdfIdStore: " + this.getName() + ", " +   
				functionNm +
				", could not find object: " + unfoundNm);
		LogUtil.logErr("  key values: " + StrHelper.getCsvSet(objMap_.keySet()));		
	}
}
