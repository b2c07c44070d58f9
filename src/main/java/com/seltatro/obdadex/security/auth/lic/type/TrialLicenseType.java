/*
 * License type for the initial 21-day trial. It is operable and offers the standard purchase
 * option. Its warning and full description both put LicensePolicy's remaining-day count into a
 * template loaded from the common resources.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.LicensePolicy;
import com.seltatro.obdadex.security.auth.lic.PurchaseOption;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

import java.util.Calendar;

public class TrialLicenseType implements ILicenseType
{
    public static final String NAME = "Trial License";
    public static final int TRIAL_DAYS = 21;
    public static final int REMINDER_DAYS = 6;

    /**
     * Loaded through ResMgr when the class initializes. ExtendedTrialLicenseType copies this value
     * once, so reassigning this non-final field later does not change the extended trial's copy.
     */
    public static String TRIAL_WILD_CARD_MSG =
            ResMgr.getCommonValue("license.trial.will.expire.msg");

    public TrialLicenseType()
    {
        super();
    }

    @Override
    public String getWarningMsg()
    {
        // Six or fewer days left triggers the warning: 6 gives the message, 7 gives null.
        // buildDescr asks the policy again, so the count is read twice.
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
        return TrialLicenseType.NAME;
    }

    @Override
    public int getId()
    {
        return 1;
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
        String warningMsg = StrHelper.replaceWildCard(TRIAL_WILD_CARD_MSG, Integer.toString(daysRemaining));
        return warningMsg;
    }

    private int getDaysRemaining()
    {
        // Passes the 21-day trial length for the policy to compute the days that remain.
        return LicensePolicy.getInstance().getDaysRemaining(TRIAL_DAYS);
    }
}
