/*
 * License type for an extended trial that has ended. It gives no warning, returns a fixed purchase
 * pitch as its description, offers the standard purchase option, does not use the upgrade license,
 * and reports itself as not operable.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.PurchaseOption;

import java.util.Calendar;

public class ExtendedTrialExpiredLicenseType implements ILicenseType
{
    public static final String NAME ="Expired Extended Trial License";

    @Override
    public String getWarningMsg()
    {
        // Null means this type has no warning message.
        return null;
    }

    @Override
    public String getFullDescr(Calendar today)
    {
        // The today argument is ignored. This text matches
        // TrialExpiredLicenseType.TRIAL_EXPIRED_MSG but is a separate literal, so an edit must be
        // made in both places.
        return "Purchase a license now to make database design and maintenance easier.\n" +
            "Continue using our database diagram editor to visualize your databases.\n" +
            "Use our data viewer to quickly edit data.\nUse forward engineer to easily apply design changes.\n\n" +
            "All license purchases come with a full 30-day money back gaurantee.";
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public int getId()
    {
        return 7;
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
        return false;
    }
}
