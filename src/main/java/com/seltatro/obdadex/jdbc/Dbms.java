package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.db.DbValue;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.jdbc.reserved.ReservedWordsFactory;
import com.seltatro.obdadex.ui.text.IStrEscapeCtrl;
import com.seltatro.obdadex.util.StrHelper;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The SQL dialect of one DBMS: how names and values are written, and what the DBMS supports.
 * There is one instance per DbmsType.
 */
public final class Dbms {

	/**
	 * The order must follow the DbmsType ordinals, because getDbms indexes this array by ordinal;
	 * a new type needs an entry at the same position.
	 */
	private static final Dbms[] dbmss__ = {
			new Dbms(DbmsType.MYSQL, "MySql"),
			new Dbms(DbmsType.POSTGRESQL, "PostgreSql"),
			new Dbms(DbmsType.ORACLE, "Oracle"),
			new Dbms(DbmsType.SQL_SERVER, "SqlServer"),
			new Dbms(DbmsType.MS_ACCESS, "MsAccess")};

	private final DbmsType dbmsType_;

	private final String name_;

	private Dbms(DbmsType dbmsType, String name) {
		dbmsType_ = dbmsType;
		name_ = name;
	}

	public static Dbms getDbms(DbmsType dbmsType) {
		return dbmss__[dbmsType.ordinal()];
	}

	/**
	 * @param dbmsName e.g. "PostgreSql", "MySql", "SqlServer", "Oracle" or "MsAccess"; case is
	 *                 ignored.
	 * @return null for an unknown name.
	 */
	public static Dbms fromDbmsName(String dbmsName) {
		// A null name matches nothing, since equalsIgnoreCase(null) is false, so the result is
		// null.
		return Arrays.stream(dbmss__).filter(dbms -> dbms.getName().equalsIgnoreCase(dbmsName)).findFirst().orElse(null);
	}

	public DbmsType getDbmsType() {
		return dbmsType_;
	}

	public String getName() {
		return name_;
	}

	public boolean isMySql() {
		return dbmsType_ == DbmsType.MYSQL;
	}

	public boolean isSqlSvr() {
		return dbmsType_ == DbmsType.SQL_SERVER;
	}

	/**
	 * MySQL and MS Access have no schemas within a database.
	 */
	public boolean supportsSchemas() {
		return dbmsType_ == DbmsType.POSTGRESQL || dbmsType_ == DbmsType.SQL_SERVER || dbmsType_ == DbmsType.ORACLE;
	}

	/**
	 * Whether names are double quoted where needed, keeping their case: on for PostgreSQL, which
	 * otherwise folds names to lower case.
	 */
	public boolean getDblEnquoteOn() {
		return dbmsType_ == DbmsType.POSTGRESQL;
	}

	/**
	 * Whether a PostgreSQL name (or dot note, e.g. "sales.Orders") must be double quoted: when a
	 * part holds upper case letters or is a reserved word. Always false for other DBMSs.
	 */
	public boolean checkDblQuotePsqlNm(String nm) {
		if (!getDblEnquoteOn()) {
			return false;
		}
		// Each part of a dot note is checked on its own, e.g. "sales.Orders" is quoted because of
		// "Orders", while "sales.orders" is quoted only when a part is reserved.
		for (String part : nm.split("\\.")) {
			if (!part.equals(part.toLowerCase()) || isReserved(part)) {
				return true;
			}
		}
		return false;
	}

	private boolean isReserved(String nm) {
		return ReservedWordsFactory.getReservedWordsSource(this).isReserved(nm);
	}

	/**
	 * The name as written in SQL: quoted in the DBMS's way when it must be, i.e. "Name" for
	 * PostgreSQL (see checkDblQuotePsqlNm) and Oracle, `name` for MySQL and [name] for SQL Server
	 * and MS Access when it is a reserved word.
	 */
	public String getFormattedName(String nm) {
		if (getDblEnquoteOn()) {
			return checkDblQuotePsqlNm(nm) ? StrHelper.encloseDblQuotes(nm) : nm;
		}
		// Outside PostgreSQL, case does not trigger quoting; only reserved words are quoted.
		if (!isReserved(nm)) {
			return nm;
		}
		switch (dbmsType_) {
			case MYSQL:
				return "`" + nm + "`";
			case ORACLE:
				return StrHelper.encloseDblQuotes(nm);
			// This covers SQL Server and MS Access.
			default:
				return "[" + nm + "]";
		}
	}

	public String getFormattedName(Column column) {
		return getFormattedName(column.getName());
	}

	/**
	 * The value as an SQL literal: NULL, a number or function call as is, a date as
	 * 'yyyy-MM-dd' (type DATE) or 'yyyy-MM-dd HH:mm:ss', and any other value as an escaped
	 * string.
	 */
	public String getFormattedValue(DbValue dbValue) {
		Object value = dbValue.getValueObject();
		if (value == null) {
			return "NULL";
		}
		// Function values such as CURRENT_TIMESTAMP must go out unquoted.
		if (dbValue.isFunction() || value instanceof Number) {
			return value.toString();
		}
		String text;
		if (value instanceof Date) {
			// Only a Types.DATE column drops the time; TIME and TIMESTAMP columns both get the
			// full pattern. The value must have a column for a Date value.
			String pattern = (dbValue.getColumn().getDataTypeId() == Types.DATE) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
			// A new SimpleDateFormat is made on each call, because the class is not thread-safe.
			// It formats in the default time zone.
			text = new SimpleDateFormat(pattern).format((Date) value);
		} else {
			text = isMySql() ? StrHelper.escapeQuotes(value.toString()) : StrHelper.escapeWithQuotePair(value.toString());
		}
		return StrHelper.encloseSingleQuotes(text);
	}

	/**
	 * Null: no DBMS escapes reserved names at this level; getFormattedName quotes them.
	 */
	public IStrEscapeCtrl getStrEscapeCtrl() {
		return null;
	}

	/**
	 * The statement that makes the database current, for DBMSs that have one (MySQL, SQL
	 * Server).
	 */
	public String getUseDatabaseSql(String dbName) {
		// The name goes through getFormattedName, so a reserved database name is quoted.
		return "USE " + getFormattedName(dbName) + ";";
	}
}
