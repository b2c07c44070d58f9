/*
 * License type for a fully purchased standard license. It is operable, gives no warning and does
 * not use the upgrade license. getPurchaseOption returns null, so callers must handle a missing
 * purchase option.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.PurchaseOption;

import java.util.Calendar;

public class StandardLicenseType implements ILicenseType
{
    public static final String NAME = "Standard License";
    
    /**
     * Package-private, so UpgradedLicenseType can return the same description.
     */
    static String DESCRIPTION =
            "You are fully licensed. \n" +
            "This entitles you to free upgrades for all 5.x versions.";

    @Override
    public String getWarningMsg()
    {
        return null;
    }

    @Override
    public String getFullDescr(Calendar today)
    {
        return DESCRIPTION;
    }

    @Override
    public String getName()
    {
        return StandardLicenseType.NAME;
    }

    @Override
    public int getId()
    {
        return 2;
    }

    @Override
    public PurchaseOption getPurchaseOption()
    {
        return null;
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
}
