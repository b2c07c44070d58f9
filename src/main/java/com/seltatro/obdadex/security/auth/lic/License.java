package com.seltatro.obdadex.security.auth.lic;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.auth.pin.IPin;
import com.seltatro.obdadex.security.auth.pin.PinHash;
import com.seltatro.obdadex.security.auth.valid.IPinValidator;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Single shared holder of the validated licence keys: a standard key and an upgrade key, each
 * with the hash it matched. LicensingCtrl fills it and LicensePolicy reads it.
 */
public final class License
{
	/**
	 * Built when the class loads, so getInstance needs no locking.
	 */
	private static final License INSTANCE = new License();

	/** Free upgrades last this many days from the purchase date (as PinHash.isPurchasedWithinYear). */
	private static final int FREE_UPGRADE_DAYS = 365;

	private static final String WRONG_SLOT_TITLE = "Invalid License Key";
	private static final String STANDARD_SLOT_DETAIL = "The license key entered is an upgrade key, not a standard key.";
	private static final String UPGRADE_SLOT_DETAIL = "The license key entered is a standard key, not an upgrade key.";
	private static final String REMOVED_TITLE = "License Key Removed";
	private static final String REMOVED_DETAIL = "The license key has been removed.";

	private IPin standardPin_ = null;
	private PinHash standardHash_ = null;
	private IPin upgradePin_ = null;
	private PinHash upgradeHash_ = null;

	private License()
	{
	}

	public static License getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Sets or, with null, clears the standard key. An upgrade key is refused and leaves the slot
	 * empty.
	 */
	public ITestResult setStandardPin(IPin pin)
	{
		// A refused key also empties the slot, so a key held before is lost.
		if(pin != null && !pin.isStandardPin())
		{
			standardPin_ = null;
			return new DataEntryResult(false, WRONG_SLOT_TITLE, STANDARD_SLOT_DETAIL);
		}
		standardPin_ = pin;
		return getSetResult(pin);
	}

	/**
	 * Kept only while the slot holds a key.
	 */
	public void setStandardHash(PinHash hash)
	{
		// Call after setStandardPin: a hash given while the slot is empty is dropped.
		standardHash_ = (standardPin_ != null) ? hash : null;
	}

	/**
	 * Sets or, with null, clears the upgrade key. A standard key is refused and leaves the slot
	 * empty.
	 */
	public ITestResult setUpgradePin(IPin pin)
	{
		if(pin != null && pin.isStandardPin())
		{
			upgradePin_ = null;
			return new DataEntryResult(false, WRONG_SLOT_TITLE, UPGRADE_SLOT_DETAIL);
		}
		upgradePin_ = pin;
		return getSetResult(pin);
	}

	/**
	 * Kept only while the slot holds a key.
	 */
	public void setUpgradeHash(PinHash hash)
	{
		// Call after setUpgradePin: a hash given while the slot is empty is dropped.
		upgradeHash_ = (upgradePin_ != null) ? hash : null;
	}

	public IPin getStandardPin()
	{
		return standardPin_;
	}

	public IPin getUpgradePin()
	{
		return upgradePin_;
	}

	/**
	 * Whether the latest purchase (the upgrade key's if one is held, else the standard key's) was
	 * made within a year of today; false when its hash carries no purchase date.
	 */
	public boolean hasFreeUpgrades(Calendar today)
	{
		PinHash hash = getPurchaseHash();
		return hash != null && hash.isPurchasedWithinYear(today);
	}

	/**
	 * The day free upgrades end: a year after the latest purchase. Only defined when that
	 * purchase has a date, as for the types LicensePolicy picks when hasFreeUpgrades holds.
	 */
	public Calendar getFreeUpgradesExpireDate()
	{
		// Throws NullPointerException when no hash is held. The clone keeps the stored purchase
		// date from being moved.
		Calendar expire = (Calendar)getPurchaseHash().getPurchased().clone();
		// Adds 365 days, not one calendar year, so across a 29 February the result falls a day
		// before the purchase's calendar date.
		expire.add(Calendar.DAY_OF_YEAR, FREE_UPGRADE_DAYS);
		return expire;
	}

	public String getFreeUpgradeExpireDateStr()
	{
		// Formatted in the default locale's long style.
		return DateFormat.getDateInstance(DateFormat.LONG).format(getFreeUpgradesExpireDate().getTime());
	}

	private ITestResult getSetResult(IPin pin)
	{
		// Clearing a slot still counts as a successful entry.
		if(pin == null)
		{
			return new DataEntryResult(true, REMOVED_TITLE, REMOVED_DETAIL);
		}
		return new DataEntryResult(true, IPinValidator.VALID_KEY_TITLE, IPinValidator.VALID_KEY_DETAIL);
	}

	private PinHash getPurchaseHash()
	{
		// An upgrade hash takes precedence over the standard one when both are held.
		return (upgradeHash_ != null) ? upgradeHash_ : standardHash_;
	}
}
