package com.seltatro.obdadex.db;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.util.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>SqlGenerator</b> generates small snippets of SQL that are
 * needed for data entry on table rows.
 *
 */
public final class SqlGenerator {
	// Dbms definition
	private Dbms dbms_;
	// True generates null for null changes (think blank field) in SQL
	private boolean useNullForBlanks_ = true;
	
	// Statement text
	public static final String WHERE_STR = "WHERE ";
	/**
	 * This must match the text getInsertSql emits exactly, since RowDataCtrl searches for it to
	 * pull out the VALUES part.
	 */
	public static final String VALUES_STR = "VALUES\n (";
	
	/**
	 * Constructs a basic SqlGenerator unit for use on
	 * forms. 
	 * 
	 * @param dbms
	 * Dbms definition which is used for generation of
	 * appropriate sql formats.
	 */
	public SqlGenerator(Dbms dbms) {
		setDbms(dbms);
	}

	/**
	 * Gets the name of the table, including schema name along
	 * with appropriate case and/or formatting to ensure script execution.
	 * 
	 * @return- String containing the fully formatted engineering name.
	 */
	private String getForEngNm(Table table) {
		// Double quoting depends on the dotted schema.table name, while only the table name is
		// formatted.
		boolean doDblQuote = dbms_.checkDblQuotePsqlNm(table.getDotNote());
		return table.getForEngNm(table.getName(),
				dbms_.supportsSchemas(), doDblQuote, dbms_.getStrEscapeCtrl());
	}
	
	/**
	 * Generates only the SQL portion that will delete the record.
	 * 
	 * @return String containing the SQL that will delete the 
	 * record that is currently visible.
	 * @param dbValues - Map of DbValues for which we want to gen SQL 
	 */
	public String getDeleteSql(Table table, Map<String, DbValue> dbValues) {
		StringBuilder sb = new StringBuilder("\nDELETE FROM " + getForEngNm(table) + " ");  
		String sqlWhere = getWhereClause(table, dbValues);
		sb.append(sqlWhere).append(";\n");
		return sb.toString();
	}
	

	/**
	 * Generates the INSERT statement for the given values.
	 * 
	 * @return String containing the insert SQL command.
	 * @param dbValues - List of DbValues for which we want to gen SQL 
	 */
	public String getInsertSql(Table table, List<DbValue> dbValues)
	{
		StringBuilder sbMain = new StringBuilder("INSERT INTO " + getForEngNm(table) + "\n (");
		StringBuilder sbValues = new StringBuilder("\nVALUES\n (");
		
		int count = 0;
		Iterator it = dbValues.iterator();
		while (it.hasNext())
		{
			DbValue dbValue = (DbValue) it.next();
			Column column = dbValue.getColumn();
			boolean exclude = false;
			if (!exclude)
			{
				// A separator goes before every item except the first, in both the column list and
				// the value list, so the two lists stay aligned.
				if (count > 0)
				{
					sbMain.append(", ");
					sbValues.append(", ");
				}
				
				sbMain.append(dbms_.getFormattedName(column));
				sbValues.append(dbms_.getFormattedValue(dbValue));
				count++;
			}
		}
		sbMain.append(")");
		sbValues.append(")");
		sbMain.append(sbValues.toString()).append(";\n");
		
		return sbMain.toString();
	}
	
	/**
	 * Generates SQL for all changes made to a table record.
	 * Autonumber columns are skipped, as are unchanged values
	 * that are not functions.
	 * 
	 * @param oldDbValues - Original DbValues as read from the server
	 * @param newDbValues - Current form field values that may be different from old.
	 * @return String containing the update SQL command that is
	 * executed when the user chooses to update the record.
	 */
	public String getUpdateSql(Table table, Map oldDbValues, Map newDbValues) {
		StringBuilder sb = new StringBuilder("\nUPDATE " + getForEngNm(table) + " SET");
		// Main update loop
		int count = 0;
		Iterator it = newDbValues.values().iterator();
		while (it.hasNext()) {
			DbValue newDbValue = (DbValue) it.next();
			Column column = newDbValue.getColumn();
			// Autonumber columns are never set. Every other new value needs an old entry, or the
			// lookup below fails on null.
			if (column.getAutoNumber()) continue;
			DbValue oldDbValue = (DbValue) oldDbValues.get(newDbValue.getName());
			Object newObj = newDbValue.getValueObject();
			Object oldObj = oldDbValue.getValueObject();
			// Function values are always written even if unchanged, because their text cannot be
			// compared to the old value.
			if (newDbValue.isFunction() || !MathUtil.isEquivalent(newObj, oldObj)) {
				if (count > 0) sb.append(", ");
				// Format value properly
				sb.append("\n    ");
				sb.append(dbms_.getFormattedName(column)).append(" = ");
				sb.append(dbms_.getFormattedValue(newDbValue));
	            count++;
			}
		}
		
		// Nothing to set, so there is no statement to run
		if (count == 0) return "";
		/* Build the WHERE condition off of the primary key for the table
		 * or the table's key columns
		 */
		sb.append(getWhereClause(table, oldDbValues)).append(";\n");
		
		return sb.toString();
	}
	
	/**
	 * WHERE clause
	 * 
	 * @return String containing a where clause that can be transmitted
	 * to a server - including object naming, formatting and spacing.
	 * @param oldDbValues - Map of DbValues for which we want to gen SQL 
	 */
	public String getWhereClause(Table table, Map<String, DbValue> oldDbValues)
	{
		StringBuilder sb = new StringBuilder("\n" + WHERE_STR);
		PrimaryKey pk = table.getPrimaryKey();
		// No PK -- use the table's column keys
		List<String> colNames = pk != null ? pk.getKeyColumnNames() : 
			new ArrayList<String>(table.getKeys(Column.getClassName()));
		
		// Loop through column names and append to WHERE clause
		int count = 0;
		for (String colName : colNames) {
			count++;
			Column column = table.getColumn(colName);
            if (count > 1) sb.append(" AND ");
            sb.append(dbms_.getFormattedName(column));
            DbValue dbValue = oldDbValues.get(colName);
    		// A null key value uses IS, because "= NULL" matches no rows in SQL.
    		if (dbValue.getValueObject() == null)
    			sb.append(" IS ");
    		else
    			sb.append(" = ");
    		sb.append(dbms_.getFormattedValue(dbValue));
		}
		
		return sb.toString();
	}
	
	public boolean getUseNullForBlank() {
		return useNullForBlanks_;
	}
	
	public void setUseNullForBlank(boolean flag) {
		useNullForBlanks_ = flag;
	}
	
	public Dbms getDbms() {
		return dbms_;
	}
	
	public void setDbms(Dbms dbms) {
		dbms_ = dbms;
	}
	
	/**
	 * Checks whether value is empty and default is non-empty
	 * <p>
	 * Value: populated
	 * Default: empty
	 * Exclude: false (user wants value added or changed)
	 * <p>
	 * Value: empty
	 * Default: empty
	 * Exclude: false (user wants value added or changed)
	 * <p>
	 * Value: populated
	 * Default: populated
	 * Exclude: false (user wants value added or changed)
	 * <p>
	 * Value: empty
	 * Default: populated
	 * Exclude: true (default will be used and is sufficient)
	 * <p>
	 * @param dbValue
	 * DbValue representing the values that will be added or updated in the serve
	 * @return True if value should get excluded from add or update
	 * statements
	 */
	public boolean getExcludeEmptyDefault(DbValue dbValue) {
		Column column = dbValue.getColumn();
		// This requires a non-null default. An empty default string counts as having no default.
		boolean hasDefaultValue = column.getDefault().length() > 0;
		Object valueObj = dbValue.getValueObject();
		boolean isEmptyValue = false;
		if (valueObj instanceof String) {
			if (((String) valueObj).equals(""))
				isEmptyValue = true;
		}
		// Only an empty String counts as empty, so a null value is never excluded.
		boolean exclude = hasDefaultValue ? isEmptyValue : false;
		return exclude;
	}
}
