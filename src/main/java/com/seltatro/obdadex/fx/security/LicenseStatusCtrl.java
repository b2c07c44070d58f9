package com.seltatro.obdadex.fx.security;

import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.javafx.root.MainCtrl;
import com.seltatro.obdadex.security.auth.lic.LicensePolicy;
import com.seltatro.obdadex.security.auth.lic.LicensingCtrl;
import com.seltatro.obdadex.security.auth.lic.PurchaseOption;
import com.seltatro.obdadex.security.auth.lic.type.ILicenseType;

import java.util.GregorianCalendar;

import javafx.application.HostServices;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Pane;

/**
 * The licence type in the main window's status bar: its name, and where the type warns (the
 * trial's last days) or is not operable (an expired trial) its own text and a button of its
 * purchase option, which opens the purchase page. It follows LicensingCtrl's changes.
 */
public final class LicenseStatusCtrl implements IObserver {
	public static final String PURCHASE_BUTTON_ID = "purchaseButton";

	private final HostServices hostServices_;
	private final Button purchaseButton_ = new Button();

	private LicenseStatusCtrl(HostServices hostServices) {
		hostServices_ = hostServices;
		purchaseButton_.setId(PURCHASE_BUTTON_ID);
	}

	/**
	 * Puts the purchase button in the status bar (id "statusBar") of the main window's root,
	 * reloads the user's stored keys and shows the licence type. Runs after AppOLD.startup, which
	 * loads the user.
	 */
	public static void install(Parent root, HostServices hostServices) {
		LicenseStatusCtrl ctrl = new LicenseStatusCtrl(hostServices);
		((Pane)root.lookup("#statusBar")).getChildren().add(ctrl.purchaseButton_);
		// The observer is added before init, so any change that init makes reaches update.
		LicensingCtrl.getInstance().addObserver(ctrl);
		LicensingCtrl.getInstance().init();
		// A stored key that no longer validates changes nothing, so the type is shown here too.
		ctrl.update(null);
	}

	@Override
	public void update(UpdateChain chain) {
		ILicenseType type = LicensePolicy.getInstance().getLicenseType();
		String msg = type.getWarningMsg();
		// A warning takes precedence. Only an inoperable type with no warning shows its full
		// description, as of today's date.
		if (msg == null && !type.isOperableLicense()) {
			msg = type.getFullDescr(new GregorianCalendar());
		}
		MainCtrl.getInstance().setStatus(msg == null ? type.getName() : type.getName() + ": " + msg);

		// The button shows only when there is both a message and a purchase option. Unmanaged, a
		// hidden button takes no room in the status bar.
		PurchaseOption option = (msg != null) ? type.getPurchaseOption() : null;
		purchaseButton_.setVisible(option != null);
		purchaseButton_.setManaged(option != null);
		if (option != null) {
			purchaseButton_.setText(option.getButtonText());
			purchaseButton_.setTooltip(new Tooltip(option.getURL()));
			// The handler is replaced on each update, so the button always opens the current
			// option's page.
			purchaseButton_.setOnAction(e -> hostServices_.showDocument(option.getURL()));
		}
	}
}
