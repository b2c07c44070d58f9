package com.seltatro.obdadex.metaData;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.misc.SqlSvrCmmSwitchMgr;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reads a server database through JDBC's DatabaseMetaData, and through the
 * INFORMATION_SCHEMA views (or the catalog of the DBMS) for what it does not
 * give: view SQL, proc sources, sequences, triggers, unique constraints and
 * SQL Server's comments. Keys and indexes are built by the DbwrItemBldr.
 * Progress goes to the observers as milestones.
 */
public class JdbcMetaDataCtrl implements IMetaDataCtrl, IObservable {

	public static final String MILESTONE_ERR = "engineer.reverse.milestone.err";
	public static final String STATUS_STARTED = "engineer.reverse.status.started";

	/** Schemas of the DBMSs themselves, never read. */
	private static final Set<String> SYSTEM_SCHEMAS = Set.of("information_schema", "pg_catalog", "sys", "guest",
			"db_owner", "db_accessadmin", "db_securityadmin", "db_ddladmin", "db_backupoperator", "db_datareader",
			"db_datawriter", "db_denydatareader", "db_denydatawriter");

	private final JdbcConfig config_;
	private final BasicObservable observable_ = new BasicObservable();
	private String milestoneDesc_ = "";

	public JdbcMetaDataCtrl(JdbcConfig config) {
		config_ = config;
	}

	public JdbcConfig getConfig() {
		return config_;
	}

	/**
	 * Set the milestone and tell the observers.
	 * @param resourceKey the key of the milestone's description.
	 * @param text the item or message it concerns.
	 */
	public void notifyObserversDisp(String resourceKey, String text) {
		String label = ResMgr.getAppResourceValue(resourceKey);
		// When the key has no text, the item text stands alone; otherwise it is "label: text".
		milestoneDesc_ = label.isEmpty() ? text : label + ": " + text;
		if (resourceKey.equals(MILESTONE_ERR)) {
			LogUtil.logErr(milestoneDesc_);
		}
		// A null chain makes notifyObservers start a new one.
		notifyObservers(null);
	}

	@Override
	public Database readDatabase() throws SQLException {
		Database db = new Database(config_.getObjectInstanceName());
		DbwrItemBldr itemBldr = new DbwrItemBldr(this);
		// Sent before connecting, so observers hear of the start even when the connection fails.
		notifyObserversDisp(STATUS_STARTED, db.getName());
		// The connection is closed on any failure, and then the completed milestone is not sent.
		try (Connection conn = ConnectionFactory.getConnection(config_)) {
			DatabaseMetaData md = conn.getMetaData();
			// All schemas are added before anything else is read, because getFkRows drops keys
			// whose parent schema the design does not hold.
			for (String schNm : getSchemaNames(conn, md)) {
				db.add(new Schema(schNm));
			}
			for (Schema schema : db.getSchemas()) {
				readTables(conn, md, db, schema);
			}
			// Comments and options are read after the tables, because they are set on the tables
			// and columns just read.
			if (config_.isSqlSvr()) {
				readSqlSvrComments(conn, db);
			}
			readSchemaComments(conn, db);
			readTableOptions(conn, db);

			// Order matters here: getIndexRows needs the unique constraint rows and the foreign
			// key rows to leave out the indexes behind them. getFkRows fills the builder's action
			// and comment maps, so it runs after reset.
			itemBldr.addPks(db, getPkRows(conn, md, db));
			List<String[]> ucRows = getUcRows(conn, db);
			itemBldr.addUniqueConstraints(db, ucRows);
			itemBldr.reset();
			List<String[]> fkRows = getFkRows(conn, md, db, itemBldr);
			itemBldr.addIndexes(db, getIndexRows(conn, md, db, ucRows, fkRows));
			itemBldr.addFks(db, fkRows);

			// Views come after the tables, because readTables made the View entries with empty SQL
			// that readViews replaces.
			readViews(conn, db);
			readSequences(conn, db);
			readProcs(conn, db);
			readTriggers(conn, db);
		}
		notifyObserversDisp("engineer.reverse.status.completed", db.getName());
		return db;
	}

	//########################################################################
	//# Schemas, tables and columns
	//########################################################################

	/**
	 * A DBMS without schemas (MySQL) gives its database as the one schema.
	 */
	private List<String> getSchemaNames(Connection conn, DatabaseMetaData md) throws SQLException {
		List<String> names = new ArrayList<>();
		if (!usesSchemas(md)) {
			// Without schemas, the connection's catalog (MySQL's database) is the one schema.
			names.add(conn.getCatalog());
			return names;
		}
		try (ResultSet rs = md.getSchemas()) {
			while (rs.next()) {
				String schNm = rs.getString("TABLE_SCHEM");
				// The set holds lower case names; the prefixes also cover numbered schemas such as
				// pg_temp_3.
				String schNmLc = schNm.toLowerCase(Locale.ROOT);
				boolean isSystem = SYSTEM_SCHEMAS.contains(schNmLc) || schNmLc.startsWith("pg_toast")
						|| schNmLc.startsWith("pg_temp");
				// An Oracle schema is a user; only the connected user's is read.
				boolean isOwn = !config_.isOracle() || schNm.equalsIgnoreCase(md.getUserName());
				if (!isSystem && isOwn) {
					names.add(schNm);
				}
			}
		}
		return names;
	}

	private boolean usesSchemas(DatabaseMetaData md) throws SQLException {
		return md.supportsSchemasInTableDefinitions();
	}

	/**
	 * Read the tables of a schema with their columns, and the names of its views.
	 */
	private void readTables(Connection conn, DatabaseMetaData md, Database db, Schema schema) throws SQLException {
		String[] catSch = getCatalogSchema(conn, md, schema);
		// "%" matches every name. Views are only named here; their SQL comes later.
		try (ResultSet rs = md.getTables(catSch[0], catSch[1], "%", new String[] {"TABLE", "VIEW"})) {
			while (rs.next()) {
				String name = rs.getString("TABLE_NAME");
				if ("VIEW".equalsIgnoreCase(rs.getString("TABLE_TYPE"))) {
					View view = new View(name, "");
					schema.add(view);
				} else {
					Table table = new Table(name);
					String remarks = rs.getString("REMARKS");
					table.setComment(remarks != null ? remarks : "");
					schema.add(table);
				}
			}
		}
		// MySQL's comments are read after the driver's remarks and replace them.
		if (config_.isMySql()) {
			readMySqlTableComments(conn, schema);
		}
		Map<String, String> enumCsvs = getEnumCsvs(conn, schema);
		// One call gets the columns of every table in the schema. Rows for names that getTable
		// does not return are skipped.
		try (ResultSet rs = md.getColumns(catSch[0], catSch[1], "%", "%")) {
			while (rs.next()) {
				Table table = schema.getTable(rs.getString("TABLE_NAME"));
				if (table != null) {
					try {
						table.add(buildColumn(db, schema, rs, enumCsvs));
					} catch (Exception e) {
						notifyObserversDisp(MILESTONE_ERR, "Error reading a column of " + table.getDotNote() + ": "
								+ e.getMessage());
					}
				}
			}
		}
		// Table milestones are sent only once all the columns are in.
		for (Table table : schema.getTables()) {
			notifyObserversDisp("engineer.reverse.milestone.table.added", table.getDotNote());
		}
	}

	/**
	 * {catalog, schema pattern} for the metadata calls on a schema.
	 */
	private String[] getCatalogSchema(Connection conn, DatabaseMetaData md, Schema schema) throws SQLException {
		// Without schemas, the schema name is the catalog and the schema pattern is null, which
		// JDBC takes as not narrowing by schema.
		return usesSchemas(md) ? new String[] {conn.getCatalog(), schema.getName()}
				: new String[] {schema.getName(), null};
	}

	private Column buildColumn(Database db, Schema schema, ResultSet rs, Map<String, String> enumCsvs)
			throws SQLException {
		String tblNm = rs.getString("TABLE_NAME");
		String colNm = rs.getString("COLUMN_NAME");
		String typeNm = rs.getString("TYPE_NAME").trim();
		int size = rs.getInt("COLUMN_SIZE");
		// wasNull must come right after each getInt, since getInt returns 0 for an SQL NULL.
		boolean sizeNull = rs.wasNull();
		int digits = rs.getInt("DECIMAL_DIGITS");
		boolean digitsNull = rs.wasNull();
		// columnNullableUnknown counts as nullable.
		boolean nullable = rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls;
		String dflt = rs.getString("COLUMN_DEF");
		String remarks = rs.getString("REMARKS");
		// The driver may give "", "NO" or "YES"; only "YES" counts.
		boolean autoNumber = "YES".equalsIgnoreCase(rs.getString("IS_AUTOINCREMENT"));

		boolean signed = true;
		boolean isArray = false;
		String typeNmLc = typeNm.toLowerCase(Locale.ROOT);
		if (typeNmLc.contains(" unsigned")) {
			// MySQL, e.g. "INT UNSIGNED ZEROFILL"
			signed = false;
			// e.g. "INT UNSIGNED ZEROFILL" becomes "INT" with signed false.
			typeNm = typeNm.substring(0, typeNmLc.indexOf(" unsigned"));
		}
		if (typeNmLc.endsWith(" identity")) {
			// SQL Server, e.g. "int identity"
			autoNumber = true;
			// e.g. "int identity" becomes "int".
			typeNm = typeNm.substring(0, typeNm.length() - " identity".length());
		}
		if (config_.isPsql() && typeNm.startsWith("_")) {
			// PostgreSQL names an array type after its element type, e.g. _int4
			isArray = true;
			// e.g. "_int4" becomes "int4" with isArray true.
			typeNm = typeNm.substring(1);
		}
		// Oracle adds the precision to some names, e.g. TIMESTAMP(6)
		typeNm = getTypeName(typeNm.replaceAll("\\(.*\\)", "").trim());
		IDataType type = DataTypeSvr.getDataType(db, schema, typeNm);

		// A size or scale is kept only when the type uses one and the driver gave a value;
		// otherwise it is null.
		Integer length = (type.isLengthUsed() && !sizeNull) ? size : null;
		Integer scale = (type.isScaleUsed() && !digitsNull) ? digits : null;
		if (dflt == null) {
			dflt = "";
		}
		if (config_.isSqlSvr()) {
			// SQL Server reports a default in brackets, e.g. ((0))
			while (dflt.startsWith("(") && dflt.endsWith(")")) {
				// Every pair of enclosing brackets is peeled off, e.g. "((0))" becomes "0".
				dflt = dflt.substring(1, dflt.length() - 1);
			}
		}
		// The key is table.column, the same form getEnumCsvs builds.
		String enumCsv = enumCsvs.getOrDefault(tblNm + "." + colNm, "");
		Column column = new Column(colNm, type, length, nullable, autoNumber, dflt.trim(), scale,
				(remarks != null) ? remarks : "", signed, enumCsv);
		column.setIsArray(isArray);
		return column;
	}

	/**
	 * The name of the ObdaDex data type for a type name the server reports.
	 */
	protected String getTypeName(String svrTypeNm) {
		// Subclasses map server names to the program's names here; the base keeps the name as is.
		return svrTypeNm;
	}

	/**
	 * MySQL's driver gives no table comments of its own.
	 */
	private void readMySqlTableComments(Connection conn, Schema schema) throws SQLException {
		String sql = "SELECT TABLE_NAME, TABLE_COMMENT FROM INFORMATION_SCHEMA.TABLES"
				+ " WHERE TABLE_SCHEMA = ? AND TABLE_TYPE = 'BASE TABLE'";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, schema.getName());
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Table table = schema.getTable(rs.getString(1));
					// A null comment leaves the driver's remark in place.
					if (table != null && rs.getString(2) != null) {
						table.setComment(rs.getString(2));
					}
				}
			}
		}
	}

	/**
	 * MySQL keeps the values of an ENUM or SET column in its column type, e.g.
	 * enum('a','b').
	 * @return the values, e.g. 'a','b', by table.column.
	 */
	private Map<String, String> getEnumCsvs(Connection conn, Schema schema) throws SQLException {
		Map<String, String> enumCsvs = new HashMap<>();
		if (!config_.isMySql()) {
			return enumCsvs;
		}
		String sql = "SELECT TABLE_NAME, COLUMN_NAME, COLUMN_TYPE FROM INFORMATION_SCHEMA.COLUMNS"
				+ " WHERE TABLE_SCHEMA = ? AND DATA_TYPE IN ('enum', 'set')";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, schema.getName());
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String colType = rs.getString(3);
					int open = colType.indexOf('(');
					int close = colType.lastIndexOf(')');
					// e.g. enum('a','b') gives 'a','b'. lastIndexOf takes the final ')', so a
					// bracket inside a value stays in the list.
					if (open >= 0 && close > open) {
						enumCsvs.put(rs.getString(1) + "." + rs.getString(2), colType.substring(open + 1, close));
					}
				}
			}
		}
		return enumCsvs;
	}

	/**
	 * SQL Server keeps comments as the extended properties MS_Description or
	 * Comment; they are also recorded for the comment scripts.
	 */
	private void readSqlSvrComments(Connection conn, Database db) throws SQLException {
		SqlSvrCmmSwitchMgr switchMgr = SqlSvrCmmSwitchMgr.instance();
		// The singleton keeps entries from an earlier read, so they are cleared before they are
		// recorded again.
		switchMgr.clear();
		String sql = "SELECT s.name, o.name, c.name, ep.name, CAST(ep.value AS nvarchar(4000))"
				+ " FROM sys.extended_properties ep"
				+ " JOIN sys.objects o ON o.object_id = ep.major_id"
				+ " JOIN sys.schemas s ON s.schema_id = o.schema_id"
				+ " LEFT JOIN sys.columns c ON c.object_id = ep.major_id AND c.column_id = ep.minor_id"
				+ " WHERE ep.class = 1 AND ep.name IN (?, ?) ORDER BY ep.name DESC";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, SqlSvrCmmSwitchMgr.MS_DESC);
			ps.setString(2, SqlSvrCmmSwitchMgr.CMM);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Schema schema = db.getSchema(rs.getString(1));
					// Properties on objects that are not tables read here, e.g. views or procs,
					// are skipped.
					Table table = (schema != null) ? schema.getTable(rs.getString(2)) : null;
					if (table == null) {
						continue;
					}
					String colNm = rs.getString(3);
					String propNm = rs.getString(4);
					String value = rs.getString(5);
					// Rows come MS_Description first, so a Comment property only fills an empty comment.
					if (colNm == null) {
						// The property name is recorded even when a comment is already set, so
						// both kinds are known per object.
						switchMgr.addEntry(Table.getClassName(), table.getDotNote(), propNm);
						if (table.getComment().isEmpty()) {
							table.setComment(value);
						}
					} else if (table.getColumn(colNm) != null) {
						switchMgr.addEntry(Column.getClassName(), table.getDotNote() + "." + colNm, propNm);
						Column column = table.getColumn(colNm);
						if (column.getComment().isEmpty()) {
							column.setComment(value);
						}
					}
				}
			}
		}
	}

	/**
	 * Schema comments; the JDBC metadata has none.
	 */
	protected void readSchemaComments(Connection conn, Database db) throws SQLException {
	}

	/**
	 * Table options; the JDBC metadata has none.
	 */
	protected void readTableOptions(Connection conn, Database db) throws SQLException {
	}

	//########################################################################
	//# Keys and indexes
	//########################################################################

	private List<String[]> getPkRows(Connection conn, DatabaseMetaData md, Database db) throws SQLException {
		List<String[]> rows = new ArrayList<>();
		for (Schema schema : db.getSchemas()) {
			String[] catSch = getCatalogSchema(conn, md, schema);
			for (Table table : schema.getTables()) {
				try (ResultSet rs = md.getPrimaryKeys(catSch[0], catSch[1], table.getName())) {
					while (rs.next()) {
						String pkNm = rs.getString("PK_NAME");
						// KEY_SEQ is kept as text; when the driver gives no key name, "PRIMARY" is
						// used.
						rows.add(new String[] {schema.getName(), table.getName(), rs.getString("COLUMN_NAME"),
							Short.toString(rs.getShort("KEY_SEQ")), (pkNm != null) ? pkNm : "PRIMARY"});
					}
				}
			}
		}
		return rows;
	}

	/**
	 * @return {schNm, tblNm, ucNm, colNm} rows, a constraint's together and in column order.
	 */
	private List<String[]> getUcRows(Connection conn, Database db) throws SQLException {
		List<String[]> rows = new ArrayList<>();
		// On Oracle the owner is the schema, since a schema is a user. The ORDER BY keeps a
		// constraint's rows together and in column order.
		String sql = config_.isOracle()
				? "SELECT c.TABLE_NAME, c.CONSTRAINT_NAME, cc.COLUMN_NAME FROM ALL_CONSTRAINTS c"
					+ " JOIN ALL_CONS_COLUMNS cc ON cc.OWNER = c.OWNER AND cc.CONSTRAINT_NAME = c.CONSTRAINT_NAME"
					+ " WHERE c.CONSTRAINT_TYPE = 'U' AND c.OWNER = ?"
					+ " ORDER BY c.TABLE_NAME, c.CONSTRAINT_NAME, cc.POSITION"
				: "SELECT tc.TABLE_NAME, tc.CONSTRAINT_NAME, kcu.COLUMN_NAME"
					+ " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS tc"
					+ " JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE kcu ON kcu.CONSTRAINT_SCHEMA = tc.CONSTRAINT_SCHEMA"
					+ " AND kcu.CONSTRAINT_NAME = tc.CONSTRAINT_NAME AND kcu.TABLE_NAME = tc.TABLE_NAME"
					+ " WHERE tc.CONSTRAINT_TYPE = 'UNIQUE' AND tc.TABLE_SCHEMA = ?"
					+ " ORDER BY tc.TABLE_NAME, tc.CONSTRAINT_NAME, kcu.ORDINAL_POSITION";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			rows.add(new String[] {schema.getName(), rs.getString(1), rs.getString(2), rs.getString(3)});
		});
		return rows;
	}

	/**
	 * @return {schNm, tblNm, idxNm, colNm, Boolean unique, Integer type} rows
	 * of the indexes on table columns, without those behind unique constraints
	 * or, on MySQL, foreign keys.
	 */
	private List<Object[]> getIndexRows(Connection conn, DatabaseMetaData md, Database db, List<String[]> ucRows,
			List<String[]> fkRows) throws SQLException {
		List<Object[]> rows = new ArrayList<>();
		for (Schema schema : db.getSchemas()) {
			String[] catSch = getCatalogSchema(conn, md, schema);
			for (Table table : schema.getTables()) {
				// unique=false lists all indexes; approximate=false asks for exact values.
				try (ResultSet rs = md.getIndexInfo(catSch[0], catSch[1], table.getName(), false, false)) {
					while (rs.next()) {
						// tableIndexStatistic rows describe the table, not an index, and carry no
						// column.
						short type = rs.getShort("TYPE");
						String idxNm = rs.getString("INDEX_NAME");
						String colNm = rs.getString("COLUMN_NAME");
						// MySQL backs a foreign key with an index of the key's name, which would
						// otherwise show up as a second item.
						boolean isUc = isUcName(ucRows, schema, table, idxNm)
								|| (config_.isMySql() && isFkName(fkRows, schema, table, idxNm));
						if (type != DatabaseMetaData.tableIndexStatistic && colNm != null
								&& table.getColumn(colNm) != null && !isUc) {
							rows.add(new Object[] {schema.getName(), table.getName(), idxNm, colNm,
								!rs.getBoolean("NON_UNIQUE"), (int) type});
						}
					}
				}
			}
		}
		return rows;
	}

	private boolean isUcName(List<String[]> ucRows, Schema schema, Table table, String idxNm) {
		for (String[] ucRow : ucRows) {
			// The schema name must match exactly; table and index names match ignoring case.
			if (ucRow[UniqueConstraintAdder.UC_SCH_NM_POS].equals(schema.getName())
					&& ucRow[UniqueConstraintAdder.UC_TBL_NM_POS].equalsIgnoreCase(table.getName())
					&& ucRow[UniqueConstraintAdder.UC_NM_POS].equalsIgnoreCase(idxNm)) {
				return true;
			}
		}
		return false;
	}

	private boolean isFkName(List<String[]> fkRows, Schema schema, Table table, String idxNm) {
		for (String[] fkRow : fkRows) {
			if (fkRow[DbwrItemBldr.FK_CHD_SCH_NM_POS].equals(schema.getName())
					&& fkRow[DbwrItemBldr.FK_CHD_TBL_NM_POS].equalsIgnoreCase(table.getName())
					&& fkRow[DbwrItemBldr.FK_NM_POS].equalsIgnoreCase(idxNm)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The rows of the foreign keys held by each table, one key's rows
	 * together, with the key actions and comments given to the item builder.
	 * @return {fkNm, parSchNm, chdSchNm, parTblNm, chdTblNm, parColNm, chdColNm} rows.
	 */
	private List<String[]> getFkRows(Connection conn, DatabaseMetaData md, Database db, DbwrItemBldr itemBldr)
			throws SQLException {
		List<Object[]> seqRows = new ArrayList<>();
		for (Schema schema : db.getSchemas()) {
			String[] catSch = getCatalogSchema(conn, md, schema);
			for (Table table : schema.getTables()) {
				try (ResultSet rs = md.getImportedKeys(catSch[0], catSch[1], table.getName())) {
					while (rs.next()) {
						String fkNm = rs.getString("FK_NAME");
						// Without schemas, the parent's catalog is its schema.
						String parSchNm = usesSchemas(md) ? rs.getString("PKTABLE_SCHEM") : rs.getString("PKTABLE_CAT");
						// Unnamed keys, and keys to schemas not read (e.g. system schemas or
						// another Oracle user's), are dropped.
						if (fkNm == null || db.getSchema(parSchNm) == null) {
							continue;
						}
						// The maps are keyed by key name; each row of a multi-column key puts the
						// same actions again.
						itemBldr.getFkDelActionMap().put(fkNm, getFkAction(rs.getShort("DELETE_RULE")));
						itemBldr.getFkUpdActionMap().put(fkNm, getFkAction(rs.getShort("UPDATE_RULE")));
						String[] row = {fkNm, parSchNm, schema.getName(), rs.getString("PKTABLE_NAME"), table.getName(),
							rs.getString("PKCOLUMN_NAME"), rs.getString("FKCOLUMN_NAME")};
						// KEY_SEQ rides along only for the sort and is dropped afterwards.
						seqRows.add(new Object[] {row, rs.getShort("KEY_SEQ")});
					}
				}
			}
		}
		// The driver orders the rows by parent table, which can interleave two keys to one parent.
		seqRows.sort(Comparator.comparing((Object[] r) -> ((String[]) r[0])[DbwrItemBldr.FK_CHD_SCH_NM_POS])
				.thenComparing(r -> ((String[]) r[0])[DbwrItemBldr.FK_CHD_TBL_NM_POS])
				.thenComparing(r -> ((String[]) r[0])[DbwrItemBldr.FK_NM_POS])
				.thenComparing(r -> (Short) r[1]));
		// The rows are taken in sorted order: child schema, child table, key name, then KEY_SEQ.
		List<String[]> rows = new ArrayList<>();
		for (Object[] seqRow : seqRows) {
			rows.add((String[]) seqRow[0]);
		}
		// The base reads no comments; a subclass fills the builder's map.
		readFkComments(conn, db, itemBldr.getFkCommentsMap());
		return rows;
	}

	/**
	 * The key action as a ForeignKey action id, which has the values of
	 * DatabaseMetaData's importedKey rules. MySQL reports its default, NO
	 * ACTION, as the RESTRICT it is the same as.
	 */
	private int getFkAction(short rule) {
		// e.g. MySQL's RESTRICT becomes importedKeyNoAction; the other DBMSs keep the rule as
		// given.
		return (config_.isMySql() && rule == DatabaseMetaData.importedKeyRestrict)
				? DatabaseMetaData.importedKeyNoAction : rule;
	}

	/**
	 * Foreign key comments by child table dot note plus key name; the JDBC
	 * metadata has none.
	 */
	protected void readFkComments(Connection conn, Database db, Map<String, String> fkCommentMap) throws SQLException {
	}

	//########################################################################
	//# Views, sequences, procs and triggers
	//########################################################################

	/**
	 * The SQL of the views: the SELECT that follows "CREATE VIEW ... AS".
	 */
	private void readViews(Connection conn, Database db) throws SQLException {
		String sql = config_.isOracle() ? "SELECT VIEW_NAME, TEXT FROM ALL_VIEWS WHERE OWNER = ?"
				: "SELECT TABLE_NAME, VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA = ?";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			// Only views named by readTables are updated; rows for other names are ignored.
			View oldView = (View) schema.get(View.getClassName(), rs.getString(1));
			String viewSql = rs.getString(2);
			if (oldView != null && viewSql != null) {
				// e.g. "CREATE VIEW v AS SELECT a FROM t;" becomes "SELECT a FROM t". A definition
				// that is already a bare SELECT is left as it is. The flags make the match ignore
				// case and span lines.
				viewSql = viewSql.replaceFirst("(?is)^\\s*CREATE\\s+VIEW\\s+.*?\\sAS\\s", "").trim();
				if (viewSql.endsWith(";")) {
					viewSql = viewSql.substring(0, viewSql.length() - 1);
				}
				View view = new View(oldView.getName(), viewSql);
				// The new View takes the place of the empty one from readTables.
				schema.updateItem(oldView, view);
				notifyObserversDisp("engineer.reverse.milestone.view.added", schema.getName() + "." + view.getName());
			}
		});
	}

	/**
	 * The sequences of the INFORMATION_SCHEMA (PostgreSQL, SQL Server) or of
	 * Oracle's catalog; MySQL has none.
	 */
	protected void readSequences(Connection conn, Database db) throws SQLException {
		if (config_.isMySql()) {
			return;
		}
		String sql = config_.isOracle()
				? "SELECT SEQUENCE_NAME, INCREMENT_BY FROM ALL_SEQUENCES WHERE SEQUENCE_OWNER = ?"
				: "SELECT SEQUENCE_NAME, INCREMENT FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_SCHEMA = ?";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			// INFORMATION_SCHEMA gives the increment as text, so it is read as a string, trimmed
			// and parsed.
			int increment = (int) Long.parseLong(rs.getString(2).trim());
			addSequence(schema, new Sequence(rs.getString(1), increment, ""));
		});
	}

	protected void addSequence(Schema schema, Sequence sequence) {
		schema.add(sequence);
		notifyObserversDisp("engineer.reverse.milestone.seq.added", sequence.getDotNote());
	}

	/**
	 * The procs with their CREATE statements: on MySQL from SHOW CREATE, on
	 * SQL Server from the object definitions.
	 */
	protected void readProcs(Connection conn, Database db) throws SQLException {
		// Only MySQL and SQL Server procs are read.
		if (!config_.isMySql() && !config_.isSqlSvr()) {
			return;
		}
		// MySQL's list selects NULL as its third column. There the map holds ROUTINE_TYPE, which
		// picks SHOW CREATE FUNCTION or PROCEDURE; on SQL Server it holds the definition.
		String listSql = config_.isMySql()
				? "SELECT ROUTINE_NAME, ROUTINE_TYPE, NULL FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA = ?"
				: "SELECT ROUTINE_NAME, ROUTINE_TYPE,"
					+ " OBJECT_DEFINITION(OBJECT_ID(QUOTENAME(ROUTINE_SCHEMA) + '.' + QUOTENAME(ROUTINE_NAME)))"
					+ " FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA = ?";
		for (Schema schema : db.getSchemas()) {
			// The list is read in full and its result set closed before any SHOW CREATE runs on
			// the same connection; the LinkedHashMap keeps the query's order.
			Map<String, String> sources = new LinkedHashMap<>();
			try (PreparedStatement ps = conn.prepareStatement(listSql)) {
				ps.setString(1, schema.getName());
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						String source = config_.isMySql() ? rs.getString(2) : rs.getString(3);
						sources.put(rs.getString(1), source);
					}
				}
			}
			for (Map.Entry<String, String> entry : sources.entrySet()) {
				String source = entry.getValue();
				if (config_.isMySql()) {
					source = getMySqlCreateText(conn, schema, entry.getKey(), source);
				}
				// A null source (no privilege, or no definition) leaves the proc out.
				if (source != null) {
					addProc(schema, new Proc(source, "", entry.getKey()));
				}
			}
		}
	}

	/**
	 * @param kind PROCEDURE or FUNCTION.
	 */
	private String getMySqlCreateText(Connection conn, Schema schema, String name, String kind) throws SQLException {
		// Identifiers cannot be bound as parameters, so the names are inlined, with each backtick
		// doubled so it cannot end the quoted name.
		String sql = "SHOW CREATE " + ("FUNCTION".equalsIgnoreCase(kind) ? "FUNCTION " : "PROCEDURE ")
				+ "`" + schema.getName().replace("`", "``") + "`.`" + name.replace("`", "``") + "`";
		try (PreparedStatement ps = conn.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			// The third column holds the statement; it is null without the privilege to see it.
			return rs.next() ? rs.getString(3) : null;
		}
	}

	protected void addProc(Schema schema, Proc proc) {
		schema.add(proc);
		notifyObserversDisp("engineer.reverse.milestone.proc.added", schema.getName() + "." + proc.getName());
	}

	/**
	 * The triggers of the INFORMATION_SCHEMA, on the DBMSs that fill it with
	 * the trigger's action (MySQL, PostgreSQL). PostgreSQL gives a row per event.
	 */
	private void readTriggers(Connection conn, Database db) throws SQLException {
		// Only MySQL and PostgreSQL triggers are read.
		if (!config_.isMySql() && !config_.isPsql()) {
			return;
		}
		String sql = "SELECT EVENT_OBJECT_TABLE, TRIGGER_NAME, EVENT_MANIPULATION, ACTION_TIMING,"
				+ " ACTION_ORIENTATION, ACTION_STATEMENT FROM INFORMATION_SCHEMA.TRIGGERS"
				+ " WHERE EVENT_OBJECT_SCHEMA = ? ORDER BY EVENT_OBJECT_TABLE, TRIGGER_NAME";
		for (Schema schema : db.getSchemas()) {
			Map<String, List<String[]>> trgRows = new LinkedHashMap<>();
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				ps.setString(1, schema.getName());
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						String[] row = {rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getString(5), rs.getString(6)};
						// The rows of one trigger are grouped by table and name; PostgreSQL gives
						// one row per event.
						trgRows.computeIfAbsent(row[0] + "\n" + row[1], k -> new ArrayList<>()).add(row);
					}
				}
			}
			for (List<String[]> rows : trgRows.values()) {
				String[] first = rows.get(0);
				Table table = schema.getTable(first[0]);
				if (table == null) {
					continue;
				}
				boolean onDelete = false;
				boolean onInsert = false;
				boolean onUpdate = false;
				for (String[] row : rows) {
					onDelete |= "DELETE".equalsIgnoreCase(row[2]);
					onInsert |= "INSERT".equalsIgnoreCase(row[2]);
					onUpdate |= "UPDATE".equalsIgnoreCase(row[2]);
				}
				// Events are gathered from all rows, e.g. an INSERT OR UPDATE trigger gives two
				// rows and sets both flags. The action, timing and orientation come from the first
				// row.
				Trigger trigger = new Trigger(first[1], onDelete, onInsert, onUpdate, first[5],
						"BEFORE".equalsIgnoreCase(first[3]), "ROW".equalsIgnoreCase(first[4]));
				table.add(trigger);
				notifyObserversDisp("engineer.reverse.milestone.trigger.added", table.getName() + "." + trigger.getName());
			}
		}
	}

	//########################################################################
	//# IObservable
	//########################################################################

	@Override
	public int getObserverCount() {
		return observable_.getObserverCount();
	}

	@Override
	public void removeAllObservers() {
		observable_.removeAllObservers();
	}

	@Override
	public void addObserver(IObserver observer) {
		observable_.addObserver(observer);
	}

	@Override
	public void notifyObservers(UpdateChain chain) {
		// This object is added to the chain, so observers can see where the notice came from.
		if (chain == null) {
			chain = new UpdateChain();
		}
		chain.add(this);
		observable_.notifyObservers(chain);
	}

	@Override
	public void removeObserver(IObserver observer) {
		observable_.removeObserver(observer);
	}

	/**
	 * Hands each row of the catalog query to the reader, schema by schema of the design; the
	 * query takes the schema's name as its one parameter.
	 */
	protected static void forEachSchemaRow(Connection conn, Database db, String sql, RowReader reader) throws SQLException {
		// A new statement is prepared for each schema and closed before the next.
		for (Schema schema : db.getSchemas()) {
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				ps.setString(1, schema.getName());
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						reader.read(schema, rs);
					}
				}
			}
		}
	}

	/**
	 * Lets the readers throw SQLException, which the java.util.function types do not allow.
	 */
	protected interface RowReader {
		void read(Schema schema, ResultSet rs) throws SQLException;
	}
}
