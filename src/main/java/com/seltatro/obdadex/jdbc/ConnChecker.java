package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.fx.security.AuthenticationMgr;

import java.sql.Connection;

/**
 * Class checks if a DB connection can be made.
 */

public class ConnChecker {

	/**
	 * The checks run in order: config present, then the user authenticates, then a connection is
	 * tried. After authentication the config is read again from ConnMgr, so the argument is only
	 * null-checked.
	 */
	public static boolean isConfigValid(JdbcConfig currentCfg){
		boolean isValidSoFar = isConfigSet(currentCfg);

		if (isValidSoFar) {
			isValidSoFar = isAuthenticatedPrompt();
			// After user has successfully authenticated
			// make sure we are allowed to make a connection
			if (isValidSoFar) {
				currentCfg = ConnMgr.getInstance().getCurrentCfg();
				isValidSoFar = isConnectable(currentCfg);
			}
		}
		
		return isValidSoFar;
	}
	
	/**
	 * Opens and closes one connection. A failure surfaces as the IllegalArgumentException from
	 * getConnection, not as false.
	 */
	private static boolean isConnectable(JdbcConfig currentCfg) {
		Connection conn = ConnectionFactory.getConnection(currentCfg);
		ConnectionFactory.close(conn);
		return true;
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
