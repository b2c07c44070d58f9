/*
 * License type for a standard license reached through an upgrade. It shares StandardLicenseType's
 * description and gives no warning. It has no purchase option (null), is operable, and relies on
 * the upgrade license.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.PurchaseOption;

import java.util.Calendar;

public class UpgradedLicenseType implements ILicenseType
{
    public static final String NAME = "Standard License (Upgraded)";

    //---Constructors

    public UpgradedLicenseType()
    {
        super();
    }

    //---Accessors

    @Override
    public String getWarningMsg()
    {
        return null;
    }

    @Override
    public String getFullDescr(Calendar today)
    {
        return StandardLicenseType.DESCRIPTION;
    }

    @Override
    public String getName()
    {
        return UpgradedLicenseType.NAME;
    }

    @Override
    public int getId()
    {
        return 3;
    }

    @Override
    public PurchaseOption getPurchaseOption()
    {
        return null;
    }

    @Override
    public boolean getUsesUpgradeLicense()
    {
        return true;
    }

    @Override
    public boolean isOperableLicense()
    {
        return true;
    }
}
