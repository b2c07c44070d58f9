package com.seltatro.obdadex.db;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.BasicId;
import com.seltatro.obdadex.element.id.IId;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.LogUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>JdbcHelper</b> 
 * Miscellaneous JDBC utility methods.
 *
 */

public final class JdbcHelper
{
	/**
	 * Construct a basic id using fields from rs
	 */
	public static IId buildBasicId(ResultSet rs,
			String idField, String nameField)
			throws Exception {
		// A SQL NULL id makes the whole id null, since getInt would report it as 0 and be mistaken
		// for a real id.
		int id = rs.getInt(idField);
		if (rs.wasNull()) return null;
		String name = rs.getString(nameField);
		// A null name also yields no id, so callers never receive a BasicId with a missing name.
		if (name == null) return null;
		return new BasicId(id, name);
	}
	
	/**
	 * Get an Integer object instead to avoid 
	 * ambiguous return values.
	 */
	public static Integer getIntObj(ResultSet rs,
			String colName)
			throws Exception {
			int i = rs.getInt(colName);
			// wasNull must be checked right after getInt, before any other column is read, because
			// it reports only the most recent read.
			if (rs.wasNull()) return null;
			else return new Integer(i);
	}
	
	/**
	 * Get an Double object instead to avoid 
	 * ambiguous return values.
	 */
	public static Double getDoubleObj(ResultSet rs,
			String colName)
			throws Exception {
			double d = rs.getDouble(colName);
			// A SQL NULL comes back from getDouble as 0.0, so wasNull is the only way to tell it
			// apart from a real zero.
			if (rs.wasNull()) return null;
			else return new Double(d);
	}
	
	/**
	 * Copy the contents of a ResultSet into a
	 * Object[][] matrix, ready for content-management
	 * (e.g. JTable display) Note that there is a
	 * header row containing the column names,
	 * and array gets built from all of the
	 * contents at the same time.
	 */
	public static Object[][] rsToMatrix(ResultSet rs)
		throws Exception
	{
		//Get number of columns.
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();
		// One list per column, each beginning with its column name, so index 0 of every list is
		// the header row.
		List alist[] = new ArrayList[columnCount];
		// Adding in the header row
		int col, row;
		for (col = 1; col <= columnCount; col++)
		{
		    alist[col - 1] = new ArrayList();
		    alist[col - 1].add(rsmd.getColumnName(col));
		}
		// Get results set Data
		row = 0;
		// Rows are buffered in full because the row count is unknown until the cursor has been
		// read to the end.
		while (rs.next()) {
			row++;
			for (col = 1; col <= columnCount; col++) {
				Object obj = null;
				try {
					obj = rs.getObject(col);

					// A NULL value still gets an entry so every column list stays the same length
					// as the others.
					if (rs.wasNull())
						alist[col - 1].add(null);
					else {
						/*
						 * Known number, date and text types are stored
						 * as strings; anything else is read as a string
						 * if possible, otherwise kept as the raw object.
						 */
						if (obj instanceof java.math.BigDecimal) {
							BigDecimal dec = (BigDecimal) obj;
							String str = dec.toString();
							alist[col - 1].add(str);
						} else if (obj instanceof Float) {
							Float flt = (Float) obj;
							alist[col - 1].add(flt.toString());
						} else if (obj instanceof Byte) {
							Byte byt = (Byte) obj;
							alist[col - 1].add(byt.toString());
						} else if (obj instanceof Short) {
							Short shr = (Short) obj;
							alist[col - 1].add(shr.toString());
						} else if (obj instanceof Float) {
							Float flt = (Float) obj;
							alist[col - 1].add(flt.toString());
						} else if (obj instanceof Long) {
							Long lng = (Long) obj;
							alist[col - 1].add(lng.toString());
						} else if (obj instanceof Integer) {
							Integer intObj = (Integer) obj;
							alist[col - 1].add(intObj.toString());
						} else if (obj instanceof java.sql.Date) {
							// Formats date to locale
							java.sql.Date sqlDate = (java.sql.Date) obj;
							java.util.Date javaDate = new java.util.Date(sqlDate.getTime());
							String str = DateFormat.getDateInstance(
									DateFormat.MEDIUM).format(javaDate);
							alist[col - 1].add(str);
						} else if (obj instanceof java.sql.Timestamp) {
							Timestamp stamp = (Timestamp) obj;
							String str = DateFormat.getDateTimeInstance(
									DateFormat.MEDIUM, DateFormat.MEDIUM)
									.format(stamp);
							alist[col - 1].add(str);

						} else if (obj instanceof String) {
							String strObj = (String) obj;
							alist[col - 1].add(strObj);

						} else {
							String strTry = null;
							try {
								// For a type not listed above, getString is tried so that the
								// display gets text, and the raw object is kept only when it
								// returns null or throws.
								strTry = rs.getString(col);
							} catch (Exception e) {
								LogUtil.logErr("JdbcHelper.could not read JDBC data object: "
												+ obj);
							}
							if (strTry != null)
								alist[col - 1].add(strTry);
							else
								alist[col - 1].add(obj);

						}
					}
				} catch (Exception e) {
					// A failed read on the zero-date text stores it as the literal value. Any
					// other failure adds a null, so every column list keeps the same length.
					String err = e.getMessage();
					if (err != null && err.indexOf("0000-00-00 00:00:00") >= 0)
						alist[col - 1].add("0000-00-00 00:00:00");
					else
						alist[col - 1].add(null);
				}
			}
		}
		
		// The extra row is the header, so 3 result rows give a 4-row matrix. alist[c].get(r)
		// assumes every column list holds rowCount entries.
		int rowCount = row + 1;
		Object [][] data = new Object[rowCount][columnCount];
		int r, c;
		for (r = 0; r < rowCount; r++) {
			for (c = 0; c < columnCount; c++)
				data[r][c] = alist[c].get(r);
		}
		
		return data;
	}
	
	/**
	 * Retrieves the next key for the table.  Note that the key is not
	 * incremented in the DB by this method - just calculated.
	 * Returns 0 if no key is found or an exception occurs.
	 * 
	 * @param table
	 * The table in which to find the next key.
	 * @return
	 * The next key value in the table.
	 */
	public int getNextId(JdbcConfig config, Table table)
	{
		Connection conn = null;
		int nextId = 0;
		
		// Only PostgreSQL configs run the query, so every other DBMS gets 0.
		if (config.isPsql())
		{
			try
			{
				String tableName = table.getName();
				
				// The key column is taken to be the table name plus "id", so table "order" is
				// queried as MAX(orderid) + 1. On an empty table MAX is NULL, so getInt returns 0.
				String sql = "SELECT (MAX(" + tableName + "id) + 1) FROM " + tableName;
				
				conn = ConnectionFactory.getConnection(config);
				ResultSet rs = ConnectionFactory.doSql(conn, sql);
				
				if (rs.next())
				{
					nextId = rs.getInt(1);
				}
				
				ConnectionFactory.close(rs);
			}
			catch (Exception e) 
			{
				// Errors are printed rather than thrown, so callers see 0 for both failure and an
				// empty table.
				System.out.println("JdbcHelper.getNextId Error: " + e.getMessage());
			}
			finally 
			{
				// The connection is closed in finally so it is released even when the query
				// throws. The result set is closed only on success.
				if (conn != null)
					ConnectionFactory.close(conn);
			}
		}	
		
		return nextId;
	}


	/**
	 * Cleans up the error message returned by MySQL to only include the more human-readable
	 * "MESSAGE" portion.
	 * 
	 * @param rawMsg
	 * An error message with all kinds of nastiness included.
	 * @return
	 * A cleaner, shorter version of the original error message.
	 */
	public static String cleanMySqlConnErrMsg(String rawMsg) 
	{
		String parsePhrase = "MESSAGE: ";
		
		// A message without the marker is returned unchanged.
		int msgIdx = rawMsg.indexOf(parsePhrase);
		if (msgIdx < 0) return rawMsg;
		
		// The text runs up to the first newline after the marker, or to the end of the string if
		// there is none. For "X MESSAGE: bad pw\nY" the result is "bad pw".
		int msgEndIdx = rawMsg.indexOf("\n", msgIdx);
		if (msgEndIdx < 0) msgEndIdx = rawMsg.length();
		String onlyMsg = rawMsg.substring(msgIdx + parsePhrase.length(), msgEndIdx);
		
		return onlyMsg;
	}

}
