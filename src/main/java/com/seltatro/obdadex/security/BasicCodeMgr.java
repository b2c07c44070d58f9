/*
 * Checks license codes against a fixed list and tracks a trial period counted from an install
 * date. validateCode tests list membership, and checkValid falls back to the trial state when the
 * code fails. getValidateId folds both checks into 2 for a valid code, 1 for a running trial and 0
 * otherwise, and getValidateDesc turns that id into display text.
 */
package com.seltatro.obdadex.security;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class BasicCodeMgr implements ICodeMgr {

    private List codes_;
    private Calendar calInstall_;
    private int trialLength_;

    public BasicCodeMgr(final List codes, final Calendar calInstall, final int trialLength) {
        // The list is copied, so later changes to the caller's list don't affect which codes pass.
        codes_ = new ArrayList(codes);
        calInstall_ = calInstall;
        trialLength_ = trialLength;
    }

    /**
     * Returns the code's validation result; if the code is not valid,
     * returns a result telling whether the trial period is still valid.
     */
    @Override
    public ITestResult checkValid(final Code code) {
        ITestResult result = validateCode(code);

        if(!result.getPassed()) {
            // The fallback result carries only the pass flag, not the invalid-code message.
            result = new DataEntryResult(isTrialValid());
        }

        return result;
    }

    @Override
    public int getValidateId(final Code code) {
        int id = 0;
        if(validateCode(code).getPassed()) {
            id = 2;
        } else if(isTrialValid()) {
            id = 1;
        }

        return id;
    }

    @Override
    public ITestResult validateCode(final Code code) {
        String text = code.getText();
        ITestResult result = null;

        if(contains(code)) {
            String msg = StrHelper.replaceWildCard(ResMgr.getCommonValue("license.invalid.msg"), text);

            result = new DataEntryResult(true, ResMgr.getCommonValue("license.validated.msg"));
        } else {
            String msg = StrHelper.replaceWildCard(ResMgr.getCommonValue("license.invalid.msg"), text);

            result = new DataEntryResult(false, ResMgr.getCommonValue("license.invalid.title"), msg);
        }

        return result;
    }

    /**
     * Primitive validation to ensure passed
     * code is on the list of valid codes.
     *
     * @param code
     * @return
     */
    private boolean contains(final Code code) {
        boolean found = false;
        String text = code.getText();
        // Text that Validator.isStringValid rejects is never looked up and counts as not found.
        if(Validator.isStringValid(text)) {
            found = codes_.contains(text);
        }

        return found;
    }

    @Override
    public String getValidateDesc(final Code code, final int id) {
        String msg = "";
        String desc = "";
        String trialLengthStr = Integer.toString(trialLength_);

        switch(id) {
            case 0:
                msg = ResMgr.getCommonValue("license.trial.expired.msg");
                desc = StrHelper.replaceWildCard(msg, trialLengthStr);
                break;
            case 1:
                msg = ResMgr.getCommonValue("license.trial.remaining.msg");
                // Fills the remaining-days message with the trial length and the days left, for
                // example 30 and 20.
                desc = StrHelper.replaceWildCards(msg, new String[]{trialLengthStr, Integer.toString(getTrialDaysRemaining())});
                break;
            case 2:
                desc = ResMgr.getCommonValue("license.standard.label") + " (" + ResMgr.getCommonValue("license.key.label") + ": " +
                        code.getText() + ")";
                break;
            default:
                StrHelper.throwProgExcept("Unsupported ValidateId: " + id);
        }

        return desc;
    }

    /**
     * Whether the trial still has days remaining.
     */
    public boolean isTrialValid() {
        boolean valid = false;
        int daysRemain = getTrialDaysRemaining();

        // The upper bound rejects an install date in the future, because then daysInstalled is
        // negative and daysLeft exceeds trialLength_.
        if((daysRemain > 0) && (daysRemain <= trialLength_)) {
            valid = true;
        }

        return valid;
    }

    public int getTrialDaysRemaining() {
        Calendar today = GregorianCalendar.getInstance();
        long msToday = today.getTimeInMillis();
        long msInstall = calInstall_.getTimeInMillis();
        long msInstalled = msToday - msInstall;
        // Integer division truncates. With a 30-day trial installed 10.5 days ago, daysInstalled
        // is 10 and 20 days remain. Days are counted in 24-hour spans, not calendar dates.
        long daysInstalled = msInstalled / 86400000; //milliseconds per day

        int daysLeft = trialLength_ - (int) daysInstalled;

        // Clamped to 0 so that an expired trial reports no days rather than a negative count.
        if(daysLeft < 0) {
            daysLeft = 0;
        }

        return daysLeft;
    }

}
