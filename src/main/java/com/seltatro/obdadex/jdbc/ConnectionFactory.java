package com.seltatro.obdadex.jdbc;

import com.obdadex.db.SqlTextUtils;
import com.google.common.base.Strings;
import com.seltatro.obdadex.db.JdbcHelper;
import com.seltatro.obdadex.jdbc.db.DbDataResult;
import com.seltatro.obdadex.util.LogUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Properties;

public class ConnectionFactory {

    /**
     * The cleaned SQL is both executed and reported. Errors from the query or the result
     * conversion come back as a result with null data and the message. Failures inside
     * getConnection are IllegalArgumentException and are not caught here.
     */
    public static DbDataResult doSelect(String sql, JdbcConfig config) {
        final String logSql = SqlTextUtils.cleanSql(sql);
        try (Connection conn = getConnection(config)) {
            try (Statement st = conn.createStatement()) {
                try (ResultSet rs = st.executeQuery(logSql)) {
                   // select result valid, return values
                   final Object[][] data = JdbcHelper.rsToMatrix(rs);
                   return new DbDataResult(data, Collections.singletonList(logSql), null);
                } catch (Exception ex) {
                    return getErrorResult(ex, logSql);
                }
            }
        } catch (SQLException ex) {
            return getErrorResult(ex, logSql);
        }
    }


    /**
     * SQL update via JDBC; SELECT goes through doSelect.
     */
    public static DbDataResult doJdbcUpdate(String sql, JdbcConfig config) {
        final String logSql = SqlTextUtils.cleanSql(sql);
        try (Connection conn = getConnection(config)) {
            try (Statement st = conn.createStatement()) {
                try {
                    int rowsAffected = st.executeUpdate(logSql);
                    return new DbDataResult(rowsAffected, logSql, null);
                } catch(Exception ex) {
                    return getErrorResult(ex, logSql);
                }
            }
        } catch(SQLException ex) {
            return getErrorResult(ex, logSql);
        }
    }

    /**
     * The message may be null if the exception carries none.
     */
    public static DbDataResult getErrorResult(Exception ex, String sql) {
        String message = ex.getMessage();
        return new DbDataResult(null, Collections.singletonList(sql), message);

    }

    // Connects using the properties (user name, password) of the config.
    private static Connection getPwdConn(JdbcConfig config) throws SQLException {
        return DriverManager.getConnection(url_ , config.getProps());
    }

    // Single "gateway" to get a JDBC connection. Synchronized: the URL is held in url_ while the
    // connection is made, and background threads connect too.
    public static synchronized Connection getConnection(JdbcConfig config) {
        Connection con;

        try {
            // Lookup url at time of use, which updates as source config. changes
            setUrl(config.getConnectionString());

            if(config.isPsql()) {
                // Load the PostgreSQL JDBC driver
                Class.forName("org.postgresql.Driver") ;
            }


            if(Strings.isNullOrEmpty(config.getUserName())) {
                con = DriverManager.getConnection(url_);
            }
            else {
                boolean useSSL = config.getSSL();
                if(useSSL) {
                    con = getSSL_Conn(config);
                } else {
                    con = getPwdConn(config);
                }
            }
        } catch  ( Exception ex ) {
            // Unlikely that we can take corrective action here.
            throw new IllegalArgumentException(ex);
        }

        return con;
    }

    /**
     * Adds the vendor-specific SSL properties for PostgreSQL, SQL Server or MySQL. Other DBMS
     * types connect with the properties unchanged.
     */
    private static Connection getSSL_Conn(JdbcConfig config) throws SQLException {
        Connection con;
        Properties props = config.getProps();
        if(config.isPsql()) {
            props.setProperty("ssl", "true");
            useNonValidatingPsqlSSL_Factory(props);
        } else if(config.isSqlSvr()) {
            props.setProperty("ssl", "authenticate");
        } else if(config.isMySql()) {
           props.setProperty("useSSL", "true");
           props.setProperty("requireSSL", "true");
        }
        
        con = DriverManager.getConnection(url_, props); 
        return con;
    }

	private static void useNonValidatingPsqlSSL_Factory(Properties props) {
		// If we're in test mode, i.e., not in production
		if(LogUtil.isTestMode()) {
			LogUtil.logErr("ConnFactory: Using NON VALIDATED SSL factory !!!!");

            // Bypass certificate validation
            props.setProperty("sslfactory", "org.postgresql.ssl.NonValidatingFactory");	
		}
	}


	/**
	 * Executes arbitrary SQL, which may or may not be a SELECT.
	 *
	 * It is the responsibility of client side code to close resultSet 
	 */
	@Deprecated
	public static ResultSet doSql(Connection conn, String sql) throws Exception {
		// The result is null when the statement's first result is an update count. The rethrown
		// SQLException keeps the message, state and code, but not the cause.
		ResultSet rs;
		try {
			Statement stmt = conn.createStatement();
			stmt.execute(sql);
			rs = stmt.getResultSet();
		} catch (SQLException e) {
			String fullMsg = "Sql: " + sql + "\n" + e.getMessage(); 
			// Expose the original, user error in the log.
			LogUtil.logMsg("SQL error: \n" + fullMsg);
			
			// Let the calling user know the error too.
			throw new SQLException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
		return rs;
	}

	/**
	 * A null result set is skipped. Close errors are only logged.
	 */
	public static void close(ResultSet rs) {
		if(rs != null) {
			try {
				rs.close();
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
	}

	/**
	 * Any exception here, including one from a null argument, is logged and not rethrown.
	 */
	public static void close(Statement stmt) {
		try {
			stmt.close();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}
	
	public static void close(Connection conn) {
		try {
			conn.close();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}
	
	private static void setUrl(String url) {
		url_ = url;
	}

	public static String getUrl() {
		return url_;
	}
	
	public static String getDriveClassName() {
		return driverClassName_;
	}


	// -------------------------
	// Private data members
	// -------------------------
	private static String url_;
	private static String driverClassName_;
	
	
}
