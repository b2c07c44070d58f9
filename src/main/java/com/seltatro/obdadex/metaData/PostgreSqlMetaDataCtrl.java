/*
 * Reads PostgreSQL-specific metadata from the system catalog and puts it into the Database model
 * that the JdbcMetaDataCtrl base class builds. Each read method runs one query whose single ?
 * parameter is a schema name, and handles each row in a callback passed to forEachSchemaRow along
 * with the matching Schema. Rows naming a table the schema does not hold are skipped. getTypeName
 * maps the server's short type names to the model's names.
 */
package com.seltatro.obdadex.metaData;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * Reads a PostgreSQL database: what JDBC gives, plus from the system catalog
 * the functions and procedures, the sequences, the comments of schemas,
 * sequences and foreign keys and the storage options of tables. The server's internal type names (int4,
 * float8 ...) become the ObdaDex type names.
 */
public class PostgreSqlMetaDataCtrl extends JdbcMetaDataCtrl {

	/**
	 * Keys are lower case because getTypeName lowercases before looking them up; serial types map
	 * to their integer base type.
	 */
	private static final Map<String, String> TYPE_NAMES = Map.ofEntries(Map.entry("int4", "int"),
			Map.entry("serial", "int"), Map.entry("int8", "bigint"), Map.entry("bigserial", "bigint"),
			Map.entry("int2", "smallint"), Map.entry("smallserial", "smallint"), Map.entry("float8", "double"),
			Map.entry("float4", "real"), Map.entry("bool", "boolean"), Map.entry("bpchar", "char"));

	public PostgreSqlMetaDataCtrl(JdbcConfig config) {
		super(config);
	}

	@Override
	protected String getTypeName(String svrTypeNm) {
		// Lookup ignores case, but an unmapped name comes back as given, e.g. "INT4" gives "int"
		// while "VarChar" stays "VarChar".
		return TYPE_NAMES.getOrDefault(svrTypeNm.toLowerCase(), svrTypeNm);
	}

	@Override
	protected void readSchemaComments(Connection conn, Database db) throws SQLException {
		String sql = "SELECT obj_description(n.oid, 'pg_namespace') FROM pg_namespace n WHERE n.nspname = ?";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			// obj_description yields null when the schema has no comment, so the model's existing
			// comment is then left as it is.
			if (rs.getString(1) != null) {
				schema.setComment(rs.getString(1));
			}
		});
	}

	/**
	 * The options a table was created WITH, e.g. "WITH (fillfactor=70)".
	 */
	@Override
	protected void readTableOptions(Connection conn, Database db) throws SQLException {
		// relkind 'r' and 'p' keep ordinary and partitioned tables, and the IS NOT NULL filter
		// returns only tables that have options; array_to_string turns
		// {fillfactor=70,autovacuum_enabled=false} into "fillfactor=70, autovacuum_enabled=false".
		String sql = "SELECT c.relname, array_to_string(c.reloptions, ', ') FROM pg_class c"
				+ " JOIN pg_namespace n ON n.oid = c.relnamespace"
				+ " WHERE n.nspname = ? AND c.relkind IN ('r', 'p') AND c.reloptions IS NOT NULL";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			Table table = schema.getTable(rs.getString(1));
			if (table != null) {
				table.setTableOptions("WITH (" + rs.getString(2) + ")");
			}
		});
	}

	@Override
	protected void readFkComments(Connection conn, Database db, Map<String, String> fkCommentMap) throws SQLException {
		// contype 'f' limits this to foreign keys, and only those with a comment are returned.
		String sql = "SELECT t.relname, con.conname, obj_description(con.oid, 'pg_constraint') FROM pg_constraint con"
				+ " JOIN pg_class t ON t.oid = con.conrelid JOIN pg_namespace n ON n.oid = t.relnamespace"
				+ " WHERE n.nspname = ? AND con.contype = 'f' AND obj_description(con.oid, 'pg_constraint') IS NOT NULL";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			Table table = schema.getTable(rs.getString(1));
			if (table != null) {
				// The map key is the table's getDotNote() value, a dot, and the constraint name,
				// and the value is the comment text.
				fkCommentMap.put(table.getDotNote() + "." + rs.getString(2), rs.getString(3));
			}
		});
	}

	/**
	 * The sequences with their comments.
	 */
	@Override
	protected void readSequences(Connection conn, Database db) throws SQLException {
		String sql = "SELECT c.relname, s.seqincrement, obj_description(c.oid, 'pg_class') FROM pg_sequence s"
				+ " JOIN pg_class c ON c.oid = s.seqrelid JOIN pg_namespace n ON n.oid = c.relnamespace"
				+ " WHERE n.nspname = ? ORDER BY 1";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			String comment = rs.getString(3);
			// A sequence without a comment gets "" rather than null.
			addSequence(schema, new Sequence(rs.getString(1), (int) rs.getLong(2),
					(comment != null) ? comment : ""));
		});
	}

	/**
	 * The functions and procedures written in SQL or a procedural language,
	 * named with their argument types, e.g. "add_tax(numeric)", and with a
	 * CREATE OR REPLACE source whose body follows AS and precedes LANGUAGE.
	 */
	@Override
	protected void readProcs(Connection conn, Database db) throws SQLException {
		// The columns are the name with identity argument types, the schema-qualified quoted name,
		// the full argument list, the result type, the body, the language and the comment. prokind
		// 'f' and 'p' leaves out aggregates and window functions, and the pg_depend check leaves
		// out functions that belong to an extension.
		String sql = "SELECT p.proname || '(' || pg_get_function_identity_arguments(p.oid) || ')',"
				+ " quote_ident(n.nspname) || '.' || quote_ident(p.proname), pg_get_function_arguments(p.oid),"
				+ " pg_get_function_result(p.oid), p.prosrc, l.lanname, obj_description(p.oid, 'pg_proc')"
				+ " FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace JOIN pg_language l ON l.oid = p.prolang"
				+ " WHERE n.nspname = ? AND p.prokind IN ('f', 'p') AND l.lanname NOT IN ('c', 'internal')"
				+ " AND NOT EXISTS (SELECT 1 FROM pg_depend d WHERE d.objid = p.oid AND d.deptype = 'e')"
				+ " ORDER BY 1";
		forEachSchemaRow(conn, db, sql, (schema, rs) -> {
			String result = rs.getString(4);
			String body = rs.getString(5);
			// The dollar quote must not occur in the body, so a body containing "$$" is wrapped as
			// $BODY$...$BODY$ instead.
			String quote = body.contains("$$") ? "$BODY$" : "$$";
			// pg_get_function_result is null for a procedure, so a null result yields PROCEDURE
			// with no RETURNS clause.
			String source = "CREATE OR REPLACE " + (result != null ? "FUNCTION " : "PROCEDURE ")
					+ rs.getString(2) + "(" + rs.getString(3) + ")"
					+ (result != null ? "\nRETURNS " + result : "")
					+ " AS " + quote + body + quote + "\nLANGUAGE " + rs.getString(6) + ";";
			String comment = rs.getString(7);
			addProc(schema, new Proc(source, (comment != null) ? comment : "", rs.getString(1)));
		});
	}
}
