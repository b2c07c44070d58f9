package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.StrHelper;

/**
 * Combines two test results into a single result.
 */
public class TestResultCombiner {
	/**
	 * Takes two ITestResult objects and combines them, joining the details of failed results and returning an
	 * ITestResult that describes the combination.
	 * @param rsltA 1st ITestResult to be combined.
	 * @param rsltB 2nd ITestResult to be combined.
	 * @return ITestResult (new) that describes the combination.
	 */
	public ITestResult combineResults(ITestResult rsltA, ITestResult rsltB) {
		// The combined result passes only when both inputs pass.
		boolean passed = true;
		StringBuilder detailSb = new StringBuilder("");
		String title = null;
		
		if (!rsltA.getPassed()) {
			passed = false;
			detailSb.append(rsltA.getDetail());
			title = rsltA.getSummary();
		}
		if (!rsltB.getPassed()) {
			passed = false;
			// This keeps B's detail on its own line when A already added text.
			StrHelper.addLineFeedIfNeeded(detailSb);
			detailSb.append(rsltB.getDetail());
			if (title == null) {
				title = rsltB.getSummary();
			}
		}
		// The summary comes from the first failing result, otherwise the default passing summary.
		if (title == null) {
			title = DataEntryResult.getDefaultSummary(true);
		}
		if (detailSb.length() == 0) {
			detailSb.append(DataEntryResult.getDefaultDetail(true));
		}
		
		// We need to create a result to return by value..
		DataEntryResult rsltCombined = new DataEntryResult(passed, title, detailSb.toString());
		return rsltCombined;
	}
}
