package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.ResMgr;

import java.util.List;
import java.util.stream.Collectors;

/** Used to tell whether the field has passed validation and has content. */
public final class DataEntryResult implements ITestResult {
	/** User caption. */
	public static final String VALID_TITLE = ResMgr.getCommonValue("data.entry.valid.title");
	/** User caption. */
	public static final String INVALID_TITLE = ResMgr.getCommonValue("err.data.entry.invalid.title");
	/** User caption. */
	public static final String VALID_MESSAGE = ResMgr.getCommonValue("data.entry.valid.msg");
	/** User caption. */
	public static final String INVALID_MESSAGE = ResMgr.getCommonValue("err.data.entry.invalid.msg");
	
	/** Used to tell whether the field has passed validation and has content. */
	private boolean passed_;
	
	/** Short name with no extra data for generic use. */
	private String summary_;
	
	/** Detailed message for generic use. */
	private String detail_;
	
	/**
	 * Create an instance of DataEntryResult based on the list of errors.
	 * The given title is used as the summary; the errors are joined on separate lines as the detail.
	 */
	public DataEntryResult(List<String> errors, String errorTitle) {
		// An empty error list means passed; the detail then is an empty string, and the given
		// title is kept as summary either way.
		this (errors.isEmpty(), errorTitle,
		  errors.stream().collect(Collectors.joining(System.lineSeparator())));
	}
	
	/**
	 * Create an instance of DataEntryResult notifying whether the data validation passed.
	 */
	public DataEntryResult(boolean passed) {
		// Summary and detail come from the resource captions for the pass or fail case.
		this(passed, getDefaultSummary(passed), getDefaultDetail(passed));
	}
	
	/**
	 * Create an instance of DataEntryResult using passed validation meaning no data entry errors.
	 */
	public DataEntryResult() {
		this(true);
	}
	
	/**
	 * Create an instance of DataEntryResult notifying whether the data validation passed.
	 */
	public DataEntryResult(boolean passed, String detail) {
		this(passed, getDefaultSummary(passed), detail);
	}
	
	/**
	 * Create an instance of DataEntryResult.
	 */
	public DataEntryResult(boolean passed, String summary, String detail) {
		passed_ = passed;
		summary_ = summary;
		detail_ = detail;
	}
	
	/**
	 * Create an instance of DataEntryResult based on the aggregate results.
	 */
	public static ITestResult aggregateResults(List<ITestResult> results, String titlePassText, String titleFailText) {
		// An empty list aggregates to a pass.
		boolean passed = true;
		StringBuilder sb = new StringBuilder();
		for (ITestResult result : results) {
			if (!result.getPassed()) {
				passed = false;
				// A newline goes only between failure details, so the text neither starts nor ends
				// with one.
				if( sb.length() > 0 ) {
					sb.append("\n");
				}
				// Only failed results add detail; passed results contribute nothing.
				sb.append(result.getDetail());
			}
		}
		String title = passed ? titlePassText : titleFailText;
		// On failure the detail is the joined failure details, which may hold the text "null" for
		// a result with null detail.
		String detail = passed ? "Aggregated results passed" : sb.toString();
		return new DataEntryResult(passed, title, detail);
	}
	
	/** Default summary for a passed or failed result.	 */
	public static String getDefaultSummary(boolean passed) {
		String summary = passed ? VALID_TITLE : INVALID_TITLE;
		return summary;
	}
	
	/** Default detail message for a passed or failed result. */
	public static String getDefaultDetail(boolean passed) {
		String detail = passed ? VALID_MESSAGE : INVALID_MESSAGE;
		return detail;
	}
	
	/** Get the object details if any. */
	@Override
	public String getDetail() {
		return detail_;
	}

	@Override
	public boolean getPassed() {
		return passed_;
	}

	/** Get the summary. */
	@Override
	public String getSummary() {
		return summary_;
	}

	@Override
	public void setSummary(String summary) {
		summary_ = summary;
	}

	@Override
	public void setDetail(String detail) {
		detail_ = detail;
	}

	/** Get the text representation. */
	@Override
	public String toString() {
		return "DataEntryResult: " + getPassed() + ", " + getSummary() + ", " + getDetail();
	}
}
