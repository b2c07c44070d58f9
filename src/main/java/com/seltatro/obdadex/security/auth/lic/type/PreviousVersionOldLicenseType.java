/*
 * License type for a license from an earlier major version. It gives no warning and returns a
 * fixed message saying an upgrade license is needed. It offers the upgrade purchase option, relies
 * on the upgrade license, and reports itself as not operable.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.PurchaseOption;

import java.util.Calendar;

public final class PreviousVersionOldLicenseType implements ILicenseType
{
    public static final String NAME = "Previous Version Expired License";

    /**
     * Returned by getFullDescr whatever date is passed.
     */
    private static final String UPGRADE_REQUIRED_MSG =
            "This is version 5 and your license is for a previous version.\n" +
            "In order to use this version an upgrade license will have to be purchased.\n\n" +
            "We have appreciated your business in the past and hope it will continue with version 5.";

    public PreviousVersionOldLicenseType()
    {
    }

    @Override
    public String getWarningMsg()
    {
        return null;
    }

    @Override
    public String getFullDescr(Calendar today)
    {
        return UPGRADE_REQUIRED_MSG;
    }

    @Override
    public String getName()
    {
        return PreviousVersionOldLicenseType.NAME;
    }

    @Override
    public int getId()
    {
        return 5;
    }

    @Override
    public PurchaseOption getPurchaseOption()
    {
        return new PurchaseOption(PurchaseOption.UPGRADE_BTN_STR, PurchaseOption.URL_UPGRADE);
    }

    @Override
    public boolean getUsesUpgradeLicense()
    {
        return true;
    }

    @Override
    public boolean isOperableLicense()
    {
        return false;
    }
}
