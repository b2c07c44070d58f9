/*
 * Applies a standard or upgrade license key. Each key text is parsed into a pin by PinFactory and
 * validated. On success the key is written into the shared License and stored on the current user
 * as a Code. LicensePolicy then recomputes the license type and the observers of this singleton
 * are notified. init replays the codes already stored on the user through the same two setters, so
 * the user lookup must work before it is called. An empty key passes a null pin and hash to
 * License instead of being rejected.
 */
package com.seltatro.obdadex.security.auth.lic;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.Code;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.security.auth.pin.IPin;
import com.seltatro.obdadex.security.auth.pin.PinFactory;
import com.seltatro.obdadex.security.auth.pin.PinHash;
import com.seltatro.obdadex.system.UserLookup;

/**
 * Single shared controller that applies license keys to the License and the current user, then
 * asks LicensePolicy to recompute the license type, then tells its observers.
 */
public class LicensingCtrl implements IObservable
{
	/**
	 * Created eagerly; the private constructor makes getInstance the only way to reach it.
	 */
	private final static LicensingCtrl INSTANCE = new LicensingCtrl();
	/**
	 * Holds the observer list; every IObservable method below delegates to it.
	 */
	private final BasicObservable observable_ = new BasicObservable();

	/**
	 * Title and detail of the result getUnrecognizedPinResult builds for key text the factory
	 * cannot turn into a pin.
	 */
	public static final String UNRECOGNIZED_LICENSE_KEY_TITLE = "Unrecognized License Key";
	public static final String UNRECOGNIZED_LICENSE_KEY_DETAIL =	"The license key entered is not recognized as a valid key. \n" +
																	"Please double check the key you entered.";
	private LicensingCtrl()
	{
	}

	public static LicensingCtrl getInstance()
	{
		return INSTANCE;
	}

	public boolean getNeedsUpgradeLicense()
	{
		return LicensePolicy.getInstance().getNeedsUpgradeLicense();
	}

	/**
	 * A user with no stored Code yields the empty string, which takes the empty-key path. Each
	 * setter refreshes and notifies, so init refreshes the policy and notifies observers twice.
	 */
	public void init()
	{
		DbUser user = getUser();
		Code stdCode = user.getCode();
		String stdPIN_Text = (stdCode != null ? stdCode.getText() : "");
		setStandardPIN(stdPIN_Text);

		Code upgCode = user.getUpgradeCode();
		String updPIN_Text = (upgCode != null ? upgCode.getText() : "");
		setUpgradePIN(updPIN_Text);
	}

	private static DbUser getUser()
	{
		return UserLookup.getUser();
	}

	public ITestResult setStandardPIN(String PIN_Text)
	{
		// Empty text skips parsing and validation; a null PIN_Text throws NullPointerException
		// here.
		if(PIN_Text.equals(""))
        {
            return setStandardPIN_Disp(null, PIN_Text, null);
        }
		IPin pin = createPIN(PIN_Text);
		if(pin != null)
		{
			ITestResult rslt = pin.validate();
			// A passing result is cast to ObjectResult carrying a PinHash; any other result class
			// would throw ClassCastException.
			if(rslt.getPassed() == true)
			{
				ObjectResult objResult = (ObjectResult)rslt;
				PinHash hash = (PinHash)objResult.getObject();
				return setStandardPIN_Disp(pin, PIN_Text, hash);
			}
			else
			{
				// A failed validation returns before License, the user or the observers are
				// touched.
				return rslt;
			}
		}
		// Reached only when PinFactory returns no pin for the text.
		return getUnrecognizedPinResult();
	}

	/**
	 * Same flow as setStandardPIN, but it writes the upgrade pin, upgrade hash and upgrade code.
	 */
	public ITestResult setUpgradePIN(String PIN_Text)
	{
		if(PIN_Text.equals(""))
        {
            return setUpgradePIN_Disp(null, PIN_Text, null);
        }
		IPin pin = createPIN(PIN_Text);
		if(pin != null)
		{
			ITestResult rslt = pin.validate();
			if(rslt.getPassed() == true)
			{
				ObjectResult objResult = (ObjectResult)rslt;
				PinHash hash = (PinHash)objResult.getObject();
				return setUpgradePIN_Disp(pin, PIN_Text, hash);
			}
			else
			{
				return rslt;
			}
		}
		return getUnrecognizedPinResult();
	}

	/**
	 * Returns the result of License.setStandardPin, not the validation result. refreshLicenseType
	 * runs last, so the policy sees both the new license data and the new user code.
	 */
	private ITestResult setStandardPIN_Disp(IPin pin, String PIN_Text, PinHash hash)
	{
		ITestResult rslt = getLicense().setStandardPin(pin);
		getLicense().setStandardHash(hash);
		// The second argument is 0 here; the upgrade path passes 1.
		Code code = new Code(PIN_Text, 0);
		getUser().setCode(code);

		refreshLicenseType();

		return rslt;
	}


	private ITestResult setUpgradePIN_Disp(IPin pin, String PIN_Text, PinHash hash)
	{
		ITestResult rslt = getLicense().setUpgradePin(pin);
		getLicense().setUpgradeHash(hash);
		Code code = new Code(PIN_Text, 1);
		getUser().setUpgradeCode(code);

		refreshLicenseType();

		return rslt;
	}

	private IPin createPIN(String PIN_Text)
	{
		PinFactory pinFactory = PinFactory.getInstance();
		IPin pin = pinFactory.createPIN(PIN_Text);
		return pin;
	}

	private ITestResult getUnrecognizedPinResult()
	{
		ITestResult rslt = new DataEntryResult(false,
						UNRECOGNIZED_LICENSE_KEY_TITLE,
						UNRECOGNIZED_LICENSE_KEY_DETAIL);
		return rslt;
	}

	private License getLicense()
	{
		return License.getInstance();
	}

	/**
	 * The type is recomputed before notifying, so observers read the new type. Passing null makes
	 * notifyObservers start a fresh chain.
	 */
	private void refreshLicenseType()
	{
		LicensePolicy.getInstance().refreshLicenseType();
		notifyObservers(null);
	}

	@Override
	public int getObserverCount()
	{
		return observable_.getObserverCount();
	}

	@Override
	public void removeAllObservers()
	{
		observable_.removeAllObservers();
	}

	@Override
	public void addObserver(IObserver observer)
	{
		observable_.addObserver(observer);
	}

	@Override
	public void notifyObservers(UpdateChain chain)
	{
		// A null chain is replaced with a new one, and this controller is appended before the
		// chain is handed to the observers.
		if(chain == null)
		{
			chain = new UpdateChain();
		}
		chain.add(this);

		observable_.notifyObservers(chain);
	}

	@Override
	public void removeObserver(IObserver observer)
	{
		observable_.removeObserver(observer);
	}
}
