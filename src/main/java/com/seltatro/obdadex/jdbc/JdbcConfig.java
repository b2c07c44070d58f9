package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.BaseSchemaObj;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.Version;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.metaData.JdbcMetaDataCtrl;
import com.seltatro.obdadex.metaData.PostgreSqlMetaDataCtrl;
import com.seltatro.obdadex.script.compare.BasicDbmsCompareCtrl;
import com.seltatro.obdadex.script.compare.IDbmsCompareCtrl;
import com.seltatro.obdadex.script.compare.SqlSvrCompareCtrl;
import com.seltatro.obdadex.util.LogUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Objects;
import java.util.Properties;

/**
 * A database connection: the DBMS, server, port, database, user, password, SSL flag and the
 * optional JDBC URL parameters (e.g. "characterEncoding=utf8" for MySQL). For MS Access the
 * database is the name of the ODBC data source (DSN). Also names the DBMS's rules for writing
 * names in SQL.
 */
public final class JdbcConfig {

	private final Dbms dbms_;
	private final String server_;
	private final int port_;
	private final String database_;
	private final String userName_;
	private final String password_;
	private final boolean ssl_;
	private final String optionalParams_;

	/**
	 * Read from the server when first asked for.
	 */
	private Version version_ = null;

	/**
	 * equals and getParamsPart call methods on the string fields, and getProps stores user and
	 * password in a Properties, which rejects null. Pass "" for an absent value, as
	 * getGenericConfig does.
	 */
	public JdbcConfig(Dbms dbms, String server, int port, String database, String userName, String password,
			boolean ssl, String optionalParams) {
		dbms_ = dbms;
		server_ = server;
		port_ = port;
		database_ = database;
		userName_ = userName;
		password_ = password;
		ssl_ = ssl;
		optionalParams_ = optionalParams;
	}

	/**
	 * A config for the DBMS on localhost at its default port, with no database or user.
	 */
	public static JdbcConfig getGenericConfig(DbmsType dbmsType) {
		// MS Access gets port 0, since its URL names only a DSN.
		return new JdbcConfig(Dbms.getDbms(dbmsType), "localhost", getDefaultPort(dbmsType), "", "", "", false, "");
	}

	private static int getDefaultPort(DbmsType dbmsType) {
		switch (dbmsType) {
			case MYSQL:
				return 3306;
			case POSTGRESQL:
				return 5432;
			case ORACLE:
				return 1521;
			case SQL_SERVER:
				return 1433;
			default:
				return 0;
		}
	}

	/**
	 * The JDBC URL, e.g. jdbc:postgresql://localhost:5432/sales?ssl=true. SQL Server goes through
	 * the jTDS driver, MS Access through ODBC.
	 */
	public String getConnectionString() {
		// hostPort is built for every DBMS, but the MS Access URL does not use it.
		String hostPort = server_ + ":" + port_;
		switch (dbms_.getDbmsType()) {
			case MYSQL:
				return "jdbc:mysql://" + hostPort + "/" + database_ + getParamsPart("?");
			case POSTGRESQL:
				return "jdbc:postgresql://" + hostPort + "/" + database_ + getParamsPart("?");
			case ORACLE:
				// Oracle takes the database as the SID after a colon, e.g.
				// jdbc:oracle:thin:@localhost:1521:orcl; optional parameters are not added.
				return "jdbc:oracle:thin:@" + hostPort + ":" + database_;
			case SQL_SERVER:
				return "jdbc:jtds:sqlserver://" + hostPort + "/" + database_ + getParamsPart(";");
			default:
				return "jdbc:odbc:" + getDsn();
		}
	}

	private String getParamsPart(String separator) {
		// An empty parameter string adds nothing, not even the separator.
		return optionalParams_.isEmpty() ? "" : separator + optionalParams_;
	}

	/**
	 * A new set of connection properties (user and password) on each call, so the caller may add
	 * to it.
	 */
	public Properties getProps() {
		Properties props = new Properties();
		props.setProperty("user", userName_);
		props.setProperty("password", password_);
		return props;
	}

	public Dbms getDbms() {
		return dbms_;
	}

	public String getServer() {
		return server_;
	}

	public int getPort() {
		return port_;
	}

	/**
	 * The database name.
	 */
	public String getObjectInstanceName() {
		return database_;
	}

	public String getUserName() {
		return userName_;
	}

	public boolean getSSL() {
		return ssl_;
	}

	public String getOptionalParams() {
		return optionalParams_;
	}

	/**
	 * The ODBC data source name: the database of an MS Access config, else empty.
	 */
	public String getDsn() {
		return isMsAccess() ? database_ : "";
	}

	/**
	 * The server's version, read once over a connection; null when it can not be read.
	 */
	public Version getVersion() {
		// A failed read leaves version_ null, so every later call connects and tries again.
		if (version_ == null) {
			try (Connection conn = ConnectionFactory.getConnection(this)) {
				DatabaseMetaData metaData = conn.getMetaData();
				// e.g. major 8 and minor 0 give "8.0".
				version_ = new Version(metaData.getDatabaseMajorVersion() + "." + metaData.getDatabaseMinorVersion());
			} catch (Exception e) {
				// The exception is only logged; the caller sees null.
				LogUtil.logErr("JdbcConfig: the server version could not be read: " + e.getMessage());
			}
		}
		return version_;
	}

	public boolean isPsql() {
		return dbms_.getDbmsType() == DbmsType.POSTGRESQL;
	}

	public boolean isMySql() {
		return dbms_.getDbmsType() == DbmsType.MYSQL;
	}

	public boolean isSqlSvr() {
		return dbms_.getDbmsType() == DbmsType.SQL_SERVER;
	}

	public boolean isOracle() {
		return dbms_.getDbmsType() == DbmsType.ORACLE;
	}

	public boolean isMsAccess() {
		return dbms_.getDbmsType() == DbmsType.MS_ACCESS;
	}

	/**
	 * Whether names that differ only in case are different names: only with PostgreSQL's double
	 * quoting.
	 */
	public boolean supportsMixedCase() {
		return dbms_.getDblEnquoteOn();
	}

	/**
	 * The same for every kind of object.
	 */
	public boolean supportsMixedCase(String mapNm) {
		// The map name is ignored.
		return supportsMixedCase();
	}

	/**
	 * Whether scripts start with a USE statement (MySQL, SQL Server).
	 */
	public boolean supportsUseDatabase() {
		return isMySql() || isSqlSvr();
	}

	/**
	 * The name of a table, view or other schema object as written in scripts, with the schema
	 * where needed (see BaseSchemaObj.getForEngNm); other objects, such as columns, by
	 * getFormattedName.
	 */
	public String getForEngNm(Identifiable idf) {
		if (idf instanceof BaseSchemaObj) {
			BaseSchemaObj schemaObj = (BaseSchemaObj) idf;
			// The quoting decision is made on the whole dot note. When quoting is needed, the raw
			// name is handed to BaseSchemaObj.getForEngNm with doDblQuote set, so it is not
			// formatted here as well.
			boolean doDblQuote = dbms_.checkDblQuotePsqlNm(schemaObj.getDotNote(schemaObj));
			String itemNm = doDblQuote ? idf.getName() : dbms_.getFormattedName(idf.getName());
			return schemaObj.getForEngNm(itemNm, dbms_.supportsSchemas(), doDblQuote, dbms_.getStrEscapeCtrl());
		}
		return getFormattedName(idf);
	}

	public String getForEngNmMaybeDotNoted(View view) {
		return getForEngNm(view);
	}

	public String getFormattedName(INamed named) {
		return dbms_.getFormattedName(named.getName());
	}

	/**
	 * The rules for comparing the server's objects with the design's.
	 */
	public IDbmsCompareCtrl getDbmsCompareCtrl() {
		// SQL Server has its own compare rules; all other DBMSs share BasicDbmsCompareCtrl.
		return isSqlSvr() ? new SqlSvrCompareCtrl(this) : new BasicDbmsCompareCtrl(this, false);
	}

	/**
	 * The reader of the server's database for the DBMS.
	 */
	public JdbcMetaDataCtrl getMetaDataCtrl() {
		return isPsql() ? new PostgreSqlMetaDataCtrl(this) : new JdbcMetaDataCtrl(this);
	}

	/**
	 * Configs are equal when all their connection values are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof JdbcConfig)) {
			return false;
		}
		JdbcConfig other = (JdbcConfig) obj;
		// dbms_ can be compared by identity, since there is one Dbms per DbmsType.
		return dbms_ == other.dbms_ && server_.equals(other.server_) && port_ == other.port_
				&& database_.equals(other.database_) && userName_.equals(other.userName_)
				&& password_.equals(other.password_) && ssl_ == other.ssl_
				&& optionalParams_.equals(other.optionalParams_);
	}

	@Override
	public int hashCode() {
		// Hashes a subset of the fields equals compares (the password is left out), so equal
		// configs still hash alike. Using the DBMS name agrees with comparing by identity.
		return Objects.hash(dbms_.getName(), server_, port_, database_, userName_, ssl_, optionalParams_);
	}
}
