/*
 * License type for an earlier-version license within its free-upgrade period. It is operable,
 * relies on the upgrade license and offers the upgrade purchase. Its messages depend on the
 * free-upgrade expiry date held by the shared License, compared with the system clock on every
 * call. A warning appears only in the last 15 days before expiry. Once the date passes, the full
 * description switches from the entitles-until text to the entitled-until text. The today argument
 * of getFullDescr is not used.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.License;
import com.seltatro.obdadex.security.auth.lic.PurchaseOption;
import com.seltatro.obdadex.util.MathUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class PreviousVersionRecentLicenseType implements ILicenseType
{
    /**
     * Width of the warning window, counted in days before the expiry date.
     */
    public final static int FREE_UPGRADE_WARN_DAYS = 15;

    /**
     * The expiry date string from License is appended after this text.
     */
    public static String FREE_UPGRADES_UNTIL_MSG =
            "Your purchase of a 2.x  license entitles you to free version upgrades until: \n";
    public static String FREE_UPGRADES_FINISHED_MSG_A =
            "Your purchase of a 2.x  license entitled you to free version upgrades until: \n";
    /**
     * Appended after the date string in the expired text. These message fields are public and not
     * final, so other code can replace them.
     */
    public static String FREE_UPGRADES_FINISHED_MSG_B =
            "\nYou may continue to use this current version for as long as you wish. \n" +
            "However you will need to purchase upgrade license to upgrade to a newer version.";

    public static final String NAME = "Version 2.x License (Purchased Within One Year)";

    public PreviousVersionRecentLicenseType()
    {
    }

    @Override
    public String getWarningMsg()
    {
        return getFreeUpgradeWarningMsg();
    }

    @Override
    public String getFullDescr(Calendar today)
    {
        String descr = hasFreeUpgrades() ?
            getFreeUpgradesMsg() :
            getFreeUpgradesExpiredMsg();
        return descr;
    }

    @Override
    public String getName()
    {
        return PreviousVersionRecentLicenseType.NAME;
    }

    @Override
    public int getId()
    {
        return 8;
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
        return true;
    }

    private boolean hasFreeUpgrades()
    {
        // Uses the current system time, not a caller's date. An equal millisecond value still
        // counts as free.
        Calendar today = new GregorianCalendar();
        Calendar freeUpgradeExpireDate = getFreeUpgradesExpireDate();
        boolean stillFree = today.getTimeInMillis() <= freeUpgradeExpireDate.getTimeInMillis();
        return stillFree;
    }

    private String getFreeUpgradeWarningMsg()
    {
        Calendar today = new GregorianCalendar();
        Calendar freeUpgradeExpireDate = getFreeUpgradesExpireDate();
        // The code treats a negative day count as meaning expiry has already passed.
        int daysRemaining = MathUtil.getDaysElapsed(today, freeUpgradeExpireDate);
        boolean isWithinOneYear = (daysRemaining >= 0 ? true : false);
        boolean isInWarningWindow = (daysRemaining <= FREE_UPGRADE_WARN_DAYS);

        // Worked cases: 10 or 15 days left gives the message, 16 gives null, and -1 gives null.
        if(isWithinOneYear == true && isInWarningWindow == true)
        {
            return getFreeUpgradesMsg();
        }
        return null;
    }

    private String getFreeUpgradesMsg()
    {
        String msg = FREE_UPGRADES_UNTIL_MSG + getFreeUpgradeExpireDateStr();
        return msg;
    }

    private String getFreeUpgradesExpiredMsg()
    {
        String msg = FREE_UPGRADES_FINISHED_MSG_A + getFreeUpgradeExpireDateStr() +
                FREE_UPGRADES_FINISHED_MSG_B;
        return msg;
    }

    private Calendar getFreeUpgradesExpireDate()
    {
        return getLicense().getFreeUpgradesExpireDate();
    }

    private String getFreeUpgradeExpireDateStr()
    {
        return getLicense().getFreeUpgradeExpireDateStr();
    }

    private License getLicense()
    {
        return License.getInstance();
    }
}
