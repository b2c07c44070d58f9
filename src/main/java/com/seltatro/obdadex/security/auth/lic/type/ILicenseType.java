/*
 * Contract for every license type: the messages to show, a name and numeric id, a purchase option,
 * whether the type relies on the upgrade license, and whether it is operable. The shown types
 * return null for no warning and null for no purchase option.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.PurchaseOption;

import java.util.Calendar;

public interface ILicenseType
{
    String getWarningMsg();
    String getFullDescr(Calendar today);

    String getName();
    int getId();

    PurchaseOption getPurchaseOption();
    boolean getUsesUpgradeLicense();
    boolean isOperableLicense();
}
