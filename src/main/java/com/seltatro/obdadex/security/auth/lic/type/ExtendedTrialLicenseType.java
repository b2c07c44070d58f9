/*
 * License type for a 28-day extended trial that remains operable. Its warning and its full
 * description both show the days left, which LicensePolicy.getDaysRemaining(28) supplies,
 * substituted into the trial message template taken from TrialLicenseType. It offers the standard
 * purchase option.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.LicensePolicy;
import com.seltatro.obdadex.security.auth.lic.PurchaseOption;
import com.seltatro.obdadex.util.StrHelper;

import java.util.Calendar;

public class ExtendedTrialLicenseType implements ILicenseType
{
    public static final String NAME = "Extended Trial License";
    public static final int TRIAL_DAYS = 28;
    public static final int REMINDER_DAYS = 5;
    
    /**
     * Copied from TrialLicenseType when this class initializes, so both trial types show the same
     * wording with their own day counts.
     */
    private static String TRIAL_WILD_CARD_MSG = TrialLicenseType.TRIAL_WILD_CARD_MSG;

    @Override
    public String getWarningMsg()
    {
        // Warns only once five or fewer days remain: 5 left gives the message, 6 gives null.
        if(getDaysRemaining() <= REMINDER_DAYS)
        {
            return buildDescr();
        }
        return null;
    }

    @Override
    public String getFullDescr(Calendar today)
    {
        return buildDescr();
    }

    @Override
    public String getName()
    {
        return ExtendedTrialLicenseType.NAME;
    }

    @Override
    public int getId()
    {
        return 6;
    }

    @Override
    public PurchaseOption getPurchaseOption()
    {
        return new PurchaseOption(PurchaseOption.STANDARD_BTN_STR, PurchaseOption.URL_STANDARD);
    }

    @Override
    public boolean getUsesUpgradeLicense()
    {
        return false;
    }

    @Override
    public boolean isOperableLicense()
    {
        return true;
    }

    private String buildDescr()
    {
        int daysRemaining = getDaysRemaining();
        // The day count replaces the template's wild card; for example, 12 remaining puts 12 into
        // the message.
        String warningMsg = StrHelper.replaceWildCard(TRIAL_WILD_CARD_MSG, Integer.toString(daysRemaining));
        return warningMsg;
    }

    private int getDaysRemaining()
    {
        return LicensePolicy.getInstance().getDaysRemaining(TRIAL_DAYS);
    }
}
