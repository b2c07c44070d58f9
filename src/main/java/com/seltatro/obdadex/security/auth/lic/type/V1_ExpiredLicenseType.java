/*
 * License type for an old 1.x license outside its free-upgrade year. It is not operable and gives
 * no warning. It returns a fixed explanatory message, offers the upgrade purchase option, and
 * relies on the upgrade license.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.PurchaseOption;

import java.util.Calendar;

public class V1_ExpiredLicenseType implements ILicenseType
{
    public static final String NAME = "Version 1.x Expired License";
    
    /**
     * Returned by getFullDescr for any date passed in.
     */
    private static String UPGRADE_REQUIRED_MSG =
            "Your purchase of a version 1.x license entitled you to free version upgrades for all 1.x versions.\n" +
            "Users who purchased 1.x licenses in the last year are entitled to free upgrades regardless of the version for a period of 1 year.\n\n" +
            "This is a 2.x version and your license was purchased more than a year ago.\n" +
            "In order to use this version an upgrade license will have to be purchased.\n\n" +
            "We have very much appreciated your business in the past and hope it will continue with version 2.x";

    public V1_ExpiredLicenseType()
    {
        super();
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
        return NAME;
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
