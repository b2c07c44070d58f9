package com.seltatro.obdadex.system;

import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.DbUser;

/**
 * Finds the current user: the one AppOLD.startup created.
 */
public final class UserLookup {
	private UserLookup() {
	}

	public static DbUser getUser() {
		// Each call asks AppOLD again; nothing is cached here.
		return AppOLD.getUser();
	}
}
