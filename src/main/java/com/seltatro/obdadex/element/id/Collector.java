package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.element.test.ITestResult;

import java.util.List;
import java.util.Set;

/*
 * A container/collection of Identifiables.
 */
public interface Collector extends INamed {


	public static final String DISPLAY_NAME_PATH = "display.name.";
	public static final String DISPLAY_PLURAL_PATH = "display.plural.";

	/**
	 * Returns a test result describing the outcome of the add.
	 */
	public ITestResult add(Identifiable bos);
	public ITestResult updateItem(Identifiable oldBos, Identifiable newBos);
	public void remove(String displayClzNm, String bosNm);

	public void rename(Identifiable id, String displayClzNm, String newNm);

	/**
	 * Lookups are keyed by display class name and then item name.
	 */
	public Identifiable get(String displayClzNm, String bosNm);
	public int size(String displayClzNm);

	public List values(String displayClzNm);
	public Set<String> getKeys(String displayClzNm);
	public boolean contains(String displayClz, String key);

	/**
	 * @param displayClzNm
	 * @return the display name of the key in the Database for this displayClzNm
	 */
	public String getDisplayName(String displayClzNm);

	/**
	 * @param displayClzNm
	 * @return the display names of the key in the Database list of keys  FOR
	 *         THIS displayClzNm.
	 */
	public String getDisplayPlural(String displayClzNm);

	/**
	 * If this display class name is unique within this collection, then return null,
	 * otherwise, return a dupObj. For Navigation collects, the navClz will be used as the displayClzNm
	 * @param displayClzNm - The String which is displayed in an interface to describe the BOS
	 * @param bosNm - The name of the BOS 
	 * @return returns null if unique, otherwise returns a test result describing the duplicate.
	 */
	public ITestResult checkDuplicateName(String displayClzNm, String bosNm);

	/**
	 * Name under which this collector is mapped; pairs use it as their class name.
	 */
	public String getMapName();

}
