package com.seltatro.obdadex.db.function;

import java.util.Locale;
import java.util.Set;

/**
 * Recognises the Oracle functions written without brackets (SYSDATE,
 * CURRENT_TIMESTAMP, seq.NEXTVAL ...), so that a value typed as one of them is
 * sent to the server as an expression and not as a string.
 */
public final class OracleFunctionChecker {
	private static final OracleFunctionChecker instance__ = new OracleFunctionChecker();

	private static final Set<String> FUNCTIONS = Set.of("SYSDATE", "SYSTIMESTAMP", "CURRENT_DATE",
			"CURRENT_TIMESTAMP", "LOCALTIMESTAMP");

	private OracleFunctionChecker() {
	}

	public static OracleFunctionChecker getInstance() {
		return instance__;
	}

	public boolean isFunction(String str) {
		// Trimmed and upper-cased in Locale.ROOT, so " sysdate " matches and a default locale with
		// its own case rules (such as Turkish dotted i) cannot change the result. A null str
		// throws.
		String uc = str.trim().toUpperCase(Locale.ROOT);
		// Any name ending in the sequence suffixes counts, however qualified: "hr.emp_seq.nextval"
		// is a function.
		return FUNCTIONS.contains(uc) || uc.endsWith(".NEXTVAL") || uc.endsWith(".CURRVAL");
	}
}
