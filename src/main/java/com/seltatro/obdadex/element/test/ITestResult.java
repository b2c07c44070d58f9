package com.seltatro.obdadex.element.test;

/**
 * The outcome of a test or validation: whether it passed, with a summary (a title) and a
 * detail (the message).
 */
public interface ITestResult {
	/**
	 * Only the summary and detail have setters; the pass result is read-only here.
	 */
	public boolean getPassed();

	public String getSummary();

	public String getDetail();

	public void setSummary(String summary);

	public void setDetail(String detail);
}
