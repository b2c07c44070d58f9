package com.seltatro.obdadex.jdbc.validators;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Validate a JdbcConfig instance for such things as empty or bad values. 
 * 
 *
 */
public class JdbcConfigValidator {

	private JdbcConfig cfg;
	
	/**
	 * These strings are the titles and detail text placed in the results, so changing them changes
	 * what the user sees.
	 */
	public static final String SUCCESS_TITLE = "Connection Config Successfully Validated";
	public static final String FAILED_TITLE = "Connection Config Validation Failed";
	public static final String HAS_EXTRA_SPACES = "Has Extra Spaces";
	public static final String HAS_NO_EXTRA_SPACES = "No Extra Spaces";
	public static final String HAS_A_LEADING_SPACE = " has a leading space. ";
	public static final String HAS_A_TRAILING_SPACE = " has a trailing space. ";
	public static final String HAS_NO_EXTRA_SPACES_DETAIL = " has no extra spaces. ";

	/**
	 * Validates a JdbcConfig. Validations are as follows:
	 * <p>1. Check to make sure there are no leading or trailing spaces
	 *    on server, database, port, userName, optParams, dsn.
	 * 
	 * @param cfg
	 */
	public ITestResult validate(JdbcConfig cfg) {
		this.cfg = cfg;
		// Each check adds one result here; the final result fails if any of them failed.
		List<ITestResult> results = new ArrayList<ITestResult>();
		
		// Note new tests should be added to this list...
		
		results.add(checkExtraSpacesDisp());
		
		//
		// Final result
		//
		ITestResult finalResult = DataEntryResult.aggregateResults(results, SUCCESS_TITLE, FAILED_TITLE);
		return finalResult;
		
	}
	
	
	/**
	 * check server, db, & each of the params to see if they have extra spaces on either end.
	 */
	private ITestResult checkExtraSpacesDisp() {
		List<ITestResult> results = new ArrayList<ITestResult>();
		results.add(checkExtraSpaces(cfg.getServer(), "Server"));
		results.add(checkExtraSpaces(cfg.getObjectInstanceName(), "Database"));
		// The port is an int, so its text never has spaces and this check always passes.
		results.add(checkExtraSpaces(Integer.toString(cfg.getPort()), "Port"));
		results.add(checkExtraSpaces(cfg.getUserName(), "User Name")); 
		results.add(checkExtraSpaces(cfg.getOptionalParams(), "OptParam"));
		results.add(checkExtraSpaces(cfg.getDsn(), "Dsn"));
		
		ITestResult aggregateResult = DataEntryResult.aggregateResults(results, HAS_NO_EXTRA_SPACES, HAS_EXTRA_SPACES);
		return aggregateResult;
	}

	/**
	 * Check a single field for a leading or trailing space.
	 * @param fieldText
	 * @param fieldNm
	 */
	private ITestResult checkExtraSpaces(String fieldText, String fieldNm) {
		boolean passed = true;
		ITestResult result = new DataEntryResult(passed, HAS_NO_EXTRA_SPACES, fieldNm + HAS_NO_EXTRA_SPACES_DETAIL);
		
		// Empty text is passed here so the substring calls below never see a length of zero.
		if (fieldText.length() == 0) { return result; }
		StringBuilder sb = new StringBuilder();
		if (fieldText.substring(0, 1).equals(" ")){
			passed = false;
			sb.append(fieldNm).append(HAS_A_LEADING_SPACE);
		}
		int length = fieldText.length();
		// For a one-character field " ", both the leading and trailing checks fire and both
		// messages are added.
		if (fieldText.substring(length -1, length).equals(" ")){
			passed = false;
			sb.append(fieldNm).append(HAS_A_TRAILING_SPACE);
		}
		if (!passed){
			result = new DataEntryResult(passed, HAS_EXTRA_SPACES,sb.toString());
		}
		return result;
	}
	
	

}
