package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.object.CustomType;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.system.DatabaseLookup;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The `DataTypeSvr` class is a helper class that provides access to `DataType` oriented services and functions. */
public class DataTypeSvr {
	private final OptionMgr optionMgr;

	/**
	 * instantiates a new DataTypeSvr.
	 *
	 * @param dtOptMgr
	 *            an option mgr.
	 */
	@Deprecated
	public DataTypeSvr(OptionMgr dtOptMgr) {
		optionMgr = dtOptMgr;
	}

	/**
	 * instantiates a new DataTypeSvr.
	 *
	 * @param user
	 *            the current user
	 */
	public DataTypeSvr(DbUser user) {
		// Enabled flags are read from this user's option manager, keyed by each type id as a
		// string.
		this(user.getOptionMgr("data.type.opt.mgr"));
	}

	/**
	 * gets a list of enabled DataTypes.
	 *
	 * @return a list of enabled ``DataType``s.
	 */
	@Deprecated
	public List<IDataType> getEnabledTypes() {
		List<IDataType> types = new ArrayList<>();

		// Custom types are added without checking an enabled flag, so they are always included.
		types.addAll(getBasicEnabledTypes());
		types.addAll(getCustomTypes());

		Collections.sort(types);
		return types;
	}

	/**
	 * gets the data type given the id.
	 *
	 * @param id
	 *            id of the `DataType`
	 * @return a `DataType`, or null if one could not be found.
	 */
	public static IDataType getDataType(int id) {
		Database db = DatabaseLookup.getDatabase();

		// Basic types are scanned before custom types, so a basic type wins if a custom type
		// shares its id.
		for (IDataType type : getAllTypes(db)) {
			int typeId = type.getId();

			if (id == typeId)
				return type;

		}

		LogUtil.logErr("DataTypeSvr.Data Type not found for id: " + id); // $NON-NLS-1$

		return null;
	}

	/**
	 * gets the data type with given name.
	 *
	 * @param dtNm
	 *            the actual name of the requested data type. Note: a case-in-sensitive compare is made.
	 *
	 * @return the data type with a matching name, or null if no name was found.
	 */
	public static IDataType getDataType(String dtNm) {
		return getDataTypeByNm(DatabaseLookup.getDatabase(), dtNm);
	}

	/**
	 * gets the data type with given name.
	 *
	 * @param db
	 *            the database to search
	 * @param dtNm
	 *            the actual name of the requested data type. Note: a case-in-sensitive compare is made.
	 *
	 * @return the data type with a matching name, or null if no name was found.
	 */
	private static IDataType getDataTypeByNm(Database db, String dtNm) {
		IDataType dataType = null;

		// The loop does not stop at the first match, so when names collide ignoring case, the last
		// match in basic-then-custom order is returned.
		for (IDataType type : getAllTypes(db)) {
			String typeNm = type.getName();

			// If a case-in-sensitive compare matches to requested dtNm.
			if (dtNm.equalsIgnoreCase(typeNm))
				dataType = type;
		}

		return dataType;
	}

	/**
	 * gets the data type with given name, creating a custom type in the given schema if none exists.
	 * 
	 * @param localDb
	 *            the local db
	 * 
	 * @param schCurrent
	 *            the schema a new custom type is added to
	 * 
	 * @param nm
	 *            the actual name of the requested data type. Note: a case-in-sensitive compare is made.
	 *
	 * @return the data type with a matching name, or the newly created custom type.
	 */
	public static IDataType getDataType(Database localDb, Schema schCurrent, String nm) {
		IDataType dataType = getDataTypeByNm(localDb, nm);

		if (dataType == null) {
			// The new custom type is added to schCurrent, not necessarily to the schema the lookup
			// searched, and it is created with an empty second argument.
			CustomType newType = CustomTypeIdCtrl.instance().createCustomType(localDb, nm, "");
			dataType = newType;
			schCurrent.add(newType);
		}

		return dataType;
	}

	/**
	 * determines if a data is contained in this local db or not.
	 * 
	 * @param localDb
	 *            the local db to search
	 * 
	 * @param nm
	 *            the nm of the type to search for
	 * @return true if it does exist, false otherwise
	 */
	public static boolean contains(Database localDb, String nm) {
		for (IDataType type : getAllTypes(localDb)) {
			String typeNm = type.getName();

			// If a case-in-sensitive compare matches to requested dtNm.
			if (nm.equalsIgnoreCase(typeNm))
				return true;
		}

		return false;
	}

	/**
	 * checks to tell if a custom type should be added or not
	 * 
	 * @param localDb
	 *            the local db
	 * 
	 * @param type
	 *            the type to add
	 */
	public static void checkAddType(Database localDb, CustomType type) {
		String typeNm = type.getName();

		// The name check ignores case and includes basic types, so a custom type named like a
		// basic type is never added.
		if (!contains(localDb, typeNm)) {
			String schNm = type.getSchema().getName();

			// If the type's schema name is missing in localDb, the type is only logged and not
			// added.
			if (localDb.contains(Schema.getClassName(), schNm)) {
				Schema schLocal = localDb.getSchema(schNm);

				schLocal.add(type);
			} else
				LogUtil.logErr("DataTypeSvr could not add Custom Type '" + typeNm + "' because schema '" + schNm + "' doesn not exist in db '" + localDb.getName() + "'"); // $NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * gets a list of all custom types of the current database.
	 *
	 * @return a list of custom types.
	 */
	private static List<CustomType> getCustomTypes() {
		return getCustomTypes(DatabaseLookup.getDatabase());
	}

	/**
	 * gets the next id to be used by custom types. This is taken to be the max Id of all custom types plus 1.
	 * 
	 * @param db
	 *            the database in question
	 * 
	 * @return the next id to use.
	 */
	public static int getCustomTypeNextId(Database db) {
		int maxId = getMaxId(db);
		// With no custom types this returns 5001, because the maximum starts at 5000.
		return maxId + 1;
	}

	/**
	 * gets the maximum id used for any custom type.
	 * 
	 * @param db
	 *            the database in question
	 * 
	 * @return the maximum id used by custom types, at least 5000.
	 */
	private static int getMaxId(Database db) {

		// Custom type ids start above 5000.
		int maxId = CustomTypeIdCtrl.START_ID;

		for (CustomType type : getCustomTypes(db)) {
			maxId = Math.max(maxId, type.getId());
		}

		return maxId;
	}

	/**
	 * gets a list of all custom types.
	 * 
	 * @param db
	 *            the db to use
	 * 
	 * @return a list of custom types, empty if db is null.
	 */
	public static List<CustomType> getCustomTypes(Database db) {
		if (db == null)
			return new ArrayList<>();

		// Flattens every schema's custom types into one new list; a null db yields an empty list
		// instead.
		return db.getAllSchemas().stream().map(schema -> schema.getCustomTypes()).flatMap(Collection::stream).collect(Collectors.toList());
	}

	/**
	 * gets a list of enabled DataTypes.
	 *
	 * @return a list of enabled ``DataType``s from `BasicTypesSvr`
	 */
	private List<IDataType> getBasicEnabledTypes() {
		List<IDataType> enabledTypes = new ArrayList<>();
		DataType dataType;

		for (Object element : BasicTypesSvr.instance().getList()) {
			// Assumes every BasicTypesSvr entry is a DataType; any other entry throws
			// ClassCastException.
			dataType = (DataType) element;
			addDataTypeIfEnabled(enabledTypes, dataType);
		}
		return enabledTypes;
	}

	/**
	 * gets a list of all DataTypes, basic and custom.
	 * 
	 * @param db
	 *            the relevent database for this vm
	 *
	 * @return all ``DataType``s from `BasicTypesSvr` plus the custom types of db
	 */
	public static List<IDataType> getAllTypes(Database db) {
		List<IDataType> allTypes = new ArrayList<>();
		allTypes.addAll(BasicTypesSvr.instance().getList());
		allTypes.addAll(getCustomTypes(db));
		return allTypes;
	}

	/**
	 * gets a list of visible DataTypes. Visible types are basic types enabled in preferences, custom types, and used
	 * types.
	 * 
	 * @param db
	 *            the relevent database for this vm
	 *
	 * @return a list of enabled ``DataType``s.
	 */
	public List<IDataType> getVisibleDataTypes(Database db) {
		// The set removes types that are both enabled and used, relying on DataType.equals, which
		// compares ids.
		Set<IDataType> dataTypes = new HashSet<>();

		dataTypes.addAll(getBasicEnabledTypes());
		dataTypes.addAll(getCustomTypes(db));
		dataTypes.addAll(DatabaseLookup.getUsedDataTypes());

		ArrayList list = new ArrayList<>(dataTypes);

		// Sorts through compareTo, which orders by lowercase name.
		Collections.sort(list);

		return list;
	}

	/**
	 * adds the dataType to the list if the enabled key associated with it is true.
	 * 
	 * @param enabledTypes
	 *            A list enabled `DataType`s.
	 * 
	 * @param dataType
	 *            a `DataType` that will be added if enabled is true.
	 */
	@SuppressWarnings({ "boxing", "unchecked" })
	private void addDataTypeIfEnabled(List enabledTypes, DataType dataType) {
		String idStr = Integer.toString(dataType.getId());
		// The option key is the decimal id string, matching getIdStr.
		boolean enabled = optionMgr.getBoolValue(idStr);

		if (enabled)
			enabledTypes.add(dataType);
	}

	/**
	 * gets a list of `DataType`s used in the application as column types.
	 * 
	 * @param db
	 *            the database to search
	 *
	 * @return the resulting list of `DataType`s
	 */
	public static List<IDataType> getUsedDataTypes(Database db) {
		// One entry per column, so duplicates are kept; db must not be null.
		return db.getAllColumns().stream().map(Column::getDataType).collect(Collectors.toList());
	}

	/**
	 * enables every basic data type that is not yet enabled but is used by a column of the database.
	 * 
	 * @param db
	 *            the database to search
	 * 
	 * @return a passed result listing the enabled types, or a failed result if none were enabled
	 * 
	 */
	public ITestResult autoEnableDbType(Database db) {
		StringBuffer msgSb = new StringBuffer("Auto-enabled ");
		ITestResult result;
		int enabledCount = 0;
		ITestResult dbResult;

		for (Object element : BasicTypesSvr.instance().getList()) {
			DataType dt = (DataType) element;
			String idStr = Integer.toString(dt.getId());
			// Only disabled types are checked; enabling happens inside the loop, so later
			// iterations see the new flag.
			if (!optionMgr.getBoolValue(idStr)) {

				// Passing false limits each scan to one named column before it stops.
				dbResult = getIsDataTypeUsed(db, dt, false);

				if (dbResult.getPassed()) {
					optionMgr.setBoolValue(idStr, true);
					msgSb.append("\n" + dbResult.getDetail());
					enabledCount++;
				}
			}
		}

		if (enabledCount > 0) {
			result = new DataEntryResult(true, "Auto-Enabled Data Types", msgSb.toString());
		} else {
			result = new DataEntryResult(false, "Did Not Auto-Enable Data Types", "Did Not Auto-Enable Data Types");
		}
		return result;
	}

	/**
	 * determines if a data type is used by any column of the database.
	 * 
	 * @param db
	 *            the database to search
	 * 
	 * @param dataType
	 *            the data type to look for
	 * 
	 * @param multipleExamples
	 *            true to list every column using the type; false to stop after the first one
	 * 
	 * @return a passed result naming the columns using the type, or a failed result if it is unused
	 * 
	 */
	public static ITestResult getIsDataTypeUsed(Database db, IDataType dataType, boolean multipleExamples) {
		String dtDesc = dataType.getName();
		int dtId = dataType.getId();
		StringBuffer msgSb = new StringBuffer("Data Type '" + dtDesc + "' is used in: ");
		ITestResult result = new DataEntryResult(false, "Data Type Not Used", dtDesc + " is not used in db.");
		int foundCount = 0;
		int colDtId;
		boolean exit = false;

		Iterator itTbl = db.getAllTables().iterator();

		while (itTbl.hasNext() && !exit) {

			Table tbl = (Table) itTbl.next();
			Iterator itCol = tbl.values(Column.getClassName()).iterator();

			while (itCol.hasNext()) {
				Column col = (Column) itCol.next();
				colDtId = col.getDataType().getId();

				if (dtId == colDtId) {
					foundCount++;
					// In single-example mode, finding a second use sets exit, which ends both
					// loops and appends ", ..." instead of that column's path.
					exit = !multipleExamples && (foundCount >= 2);

					if (exit) {
						msgSb.append(", ...");
						// The break leaves the column loop; the exit flag then stops the table
						// loop.
						break;
					} else {
						msgSb.append("\n    " + db.getName() + "." + tbl.getSchema().getName() + "." + tbl.getName() + "." + col.getName());
					}
				}
			}
		}

		if (foundCount > 0) {
			// Caps the message at 450 characters when many columns are listed.
			String msg = StrHelper.getTruncated(msgSb.toString(), 450);

			result = new DataEntryResult(true, "Data Type Is Used", msg);
		}

		return result;
	}

}
