package com.seltatro.obdadex.fx.security;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.auth.lic.LicensingCtrl;
import com.seltatro.obdadex.util.ResMgr;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Help > License Key...: Check gives the typed key to LicensingCtrl, in the standard slot or,
 * with "Upgrade key" ticked, in the upgrade slot, and shows the result's own text (an
 * unrecognised form, an invalid key or a valid one). An empty key clears the slot. The dialog
 * stays open until it is closed, so another key can be tried.
 */
public final class LicenseKeyDialog extends Dialog<ButtonType> {
	private final TextField keyField_ = new TextField();
	private final CheckBox upgradeCheck_ = new CheckBox(ResMgr.getCommonValue("license.upgrade.key.label"));
	private final Label resultLabel_ = new Label();

	public LicenseKeyDialog() {
		initOwner(ParentFrameSvr.instance().getParentFrame());
		String title = ResMgr.getCommonValue("license.key.label");
		setTitle(title);
		keyField_.setId("licenseKeyField");
		upgradeCheck_.setId("upgradeKeyCheck");
		resultLabel_.setId("licenseKeyResult");
		resultLabel_.setWrapText(true);
		// The fixed preferred width sets where the result wraps. Using the preferred height as the
		// minimum lets the label grow taller rather than cutting its text short.
		resultLabel_.setPrefWidth(360);
		resultLabel_.setMinHeight(Region.USE_PREF_SIZE);
		getDialogPane().setContent(new VBox(8, new Label(title), keyField_, upgradeCheck_, resultLabel_));

		ButtonType checkType = new ButtonType(ResMgr.getCommonValue("license.check.label"), ButtonData.APPLY);
		getDialogPane().getButtonTypes().addAll(checkType, ButtonType.CLOSE);
		Node checkButton = getDialogPane().lookupButton(checkType);
		checkButton.setId("licenseKeyCheck");
		// Consuming the action keeps the dialog open after Check, so another key can be tried.
		checkButton.addEventFilter(ActionEvent.ACTION, e -> {
			e.consume();
			check();
		});
	}

	private void check() {
		LicensingCtrl ctrl = LicensingCtrl.getInstance();
		String key = keyField_.getText();
		ITestResult rslt = upgradeCheck_.isSelected() ? ctrl.setUpgradePIN(key) : ctrl.setStandardPIN(key);
		resultLabel_.setText(rslt.getSummary() + "\n" + rslt.getDetail());
		// The result can be several lines long, so the window is resized to fit the new text.
		getDialogPane().getScene().getWindow().sizeToScene();
	}
}
