package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.fx.security.AuthenticationMgr;
import com.seltatro.obdadex.util.LogUtil;

import java.sql.Connection;

/**
 * Class checks if a DB connection can be made.
 */

public class ConnChecker {

	private static String lastErrMsg__ = null;

	/**
	 * The checks run in order: config present, then the user authenticates, then a connection is
	 * tried. When the connection fails, getLastErrMsg tells why.
	 */
	public static boolean isConfigValid(JdbcConfig currentCfg){
		lastErrMsg__ = null;
		boolean isValidSoFar = isConfigSet(currentCfg);

		if (isValidSoFar) {
			isValidSoFar = isAuthenticatedPrompt();
			// After user has successfully authenticated
			// make sure we are allowed to make a connection
			if (isValidSoFar) {
				isValidSoFar = isConnectable(currentCfg);
			}
		}
		
		return isValidSoFar;
	}
	
	/**
	 * Opens and closes one connection.
	 */
	private static boolean isConnectable(JdbcConfig currentCfg) {
		try {
			Connection conn = ConnectionFactory.getConnection(currentCfg);
			ConnectionFactory.close(conn);
			return true;
		} catch (IllegalArgumentException e) {
			// The driver's own words, e.g. a wrong password or an unknown database.
			lastErrMsg__ = (e.getCause() != null) ? e.getCause().getMessage() : e.getMessage();
			LogUtil.logErr("ConnChecker: " + lastErrMsg__);
			return false;
		}
	}

	/**
	 * Why the last connection tried by isConfigValid failed, or null when it was made.
	 */
	public static String getLastErrMsg() {
		return lastErrMsg__;
	}

	public static boolean isConfigSet(JdbcConfig currentCfg){
		boolean isSet = true;
		
		if(currentCfg == null){
			isSet = false;				
		}	
		return isSet;
	}
	
	private static boolean isAuthenticatedPrompt()  {
		AuthenticationMgr mgr =  AuthenticationMgr.getInstance(); 
		return mgr.isAuthenticatedPrompt();
	}
	

}
