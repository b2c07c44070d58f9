package com.seltatro.obdadex.security.auth.lic;

import com.seltatro.obdadex.security.auth.lic.type.ExtendedTrialExpiredLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.ExtendedTrialLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.ILicenseType;
import com.seltatro.obdadex.security.auth.lic.type.PreviousVersionOldLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.PreviousVersionRecentLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.StandardLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.TrialExpiredLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.TrialLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.UpgradedLicenseType;
import com.seltatro.obdadex.security.auth.pin.ExtendedTrialPinX;
import com.seltatro.obdadex.security.auth.pin.IPin;
import com.seltatro.obdadex.security.auth.pin.Pin5;
import com.seltatro.obdadex.security.auth.pin.Pin5_Upgrade;
import com.seltatro.obdadex.system.UserLookup;
import com.seltatro.obdadex.util.MathUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Single shared decision of the licence type from the keys License holds and the trial days
 * counted from the user's first run.
 * <ul>
 * <li>no standard key: the 21-day trial, then TrialExpired;</li>
 * <li>the extended trial key: the 28-day extended trial, then ExtendedTrialExpired;</li>
 * <li>a key of this version (Pin5): Standard;</li>
 * <li>a key of an earlier version with an upgrade key of this version (Pin5_Upgrade): Upgraded;</li>
 * <li>a key of an earlier version bought within a year: PreviousVersionRecent, else
 * PreviousVersionOld.</li>
 * </ul>
 */
public final class LicensePolicy
{
	private static final LicensePolicy INSTANCE = new LicensePolicy();

	/**
	 * Cached after the first decision; call refreshLicenseType again after the keys in License
	 * change.
	 */
	private ILicenseType licenseType_ = null;

	private LicensePolicy()
	{
	}

	public static LicensePolicy getInstance()
	{
		return INSTANCE;
	}

	/**
	 * The current licence type. The first call loads the user's keys (LicensingCtrl.init) and
	 * decides it; a stored key that no longer validates is left out.
	 */
	public ILicenseType getLicenseType()
	{
		if(licenseType_ == null)
		{
			LicensingCtrl.getInstance().init();
			refreshLicenseType();
		}
		return licenseType_;
	}

	/**
	 * Whether the licence rests on a key of an earlier version, so an upgrade key is needed.
	 */
	public boolean getNeedsUpgradeLicense()
	{
		return getLicenseType().getUsesUpgradeLicense();
	}

	public void refreshLicenseType()
	{
		License license = License.getInstance();
		IPin standardPin = license.getStandardPin();

		// Order matters: the extended trial key and Pin5 are checked before the upgrade key, so an
		// upgrade key held next to either is not looked at.
		if(standardPin == null)
		{
			// With 21 trial days, day 20 after the first run leaves 1 and stays a trial, while day
			// 21 leaves 0 and gives TrialExpired.
			licenseType_ = (getDaysRemaining(TrialLicenseType.TRIAL_DAYS) > 0)
					? new TrialLicenseType() : new TrialExpiredLicenseType();
		}
		else if(standardPin instanceof ExtendedTrialPinX)
		{
			licenseType_ = (getDaysRemaining(ExtendedTrialLicenseType.TRIAL_DAYS) > 0)
					? new ExtendedTrialLicenseType() : new ExtendedTrialExpiredLicenseType();
		}
		else if(standardPin instanceof Pin5)
		{
			licenseType_ = new StandardLicenseType();
		}
		else if(license.getUpgradePin() instanceof Pin5_Upgrade)
		{
			licenseType_ = new UpgradedLicenseType();
		}
		else if(license.hasFreeUpgrades(new GregorianCalendar()))
		{
			licenseType_ = new PreviousVersionRecentLicenseType();
		}
		else
		{
			licenseType_ = new PreviousVersionOldLicenseType();
		}
	}

	/**
	 * Days left of a trial of the given length, counted from the user's first run; 0 or less once
	 * it is over. A first run dated after today (a clock set back) leaves no days.
	 */
	public int getDaysRemaining(int trialDays)
	{
		Calendar firstRun = UserLookup.getUser().getFirstRunDate();
		// The clock is read on each call, so the result can change between calls. Example: a first
		// run 5 days ago with 21 trial days leaves 16.
		int daysElapsed = MathUtil.getDaysElapsed(firstRun, new GregorianCalendar());
		// Without this, negative elapsed days would give more days than the trial length.
		if(daysElapsed < 0)
		{
			return 0;
		}
		return trialDays - daysElapsed;
	}
}
