/*
 * Builds a connection form whose fields start out with ConnMgr's current config and whose Connect
 * button runs connect() before the dialog's own close handling. An event filter on that button
 * consumes the click when connect() returns false, so the dialog closes only on success. Each
 * check in connect() stops at its first failure and writes the reason to resultLabel_, which then
 * resizes the window to fit the text.
 */
package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.ConnChecker;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.DbmsType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.jdbc.validators.JdbcConfigValidator;
import com.seltatro.obdadex.util.ResMgr;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

/**
 * Database > Connect...: the fields of a JdbcConfig, filled from ConnMgr's current one. Connect
 * checks them with JdbcConfigValidator and ConnChecker (the session's user and a test
 * connection); a config that passes becomes ConnMgr's current one and the dialog closes, else
 * the reason (e.g. the server's word on a wrong password) is shown and it stays open.
 */
public final class DbConnectDialog extends Dialog<ButtonType> {
	/**
	 * Holds one Dbms for each DbmsType, shown by name through the converter below; its value goes
	 * into the JdbcConfig that connect() builds.
	 */
	private final ComboBox<Dbms> dbmsCombo_ = new ComboBox<>();
	private final TextField serverField_ = new TextField();
	private final TextField portField_ = new TextField();
	private final TextField databaseField_ = new TextField();
	private final TextField userField_ = new TextField();
	private final PasswordField passwordField_ = new PasswordField();
	private final CheckBox sslCheck_ = new CheckBox(ResMgr.getCommonValue("db.ssl.label"));
	private final TextField paramsField_ = new TextField();
	/**
	 * Empty until a check fails; wraps at 420 pixels so long server messages fit.
	 */
	private final Label resultLabel_ = new Label();

	public DbConnectDialog() {
		initOwner(ParentFrameSvr.instance().getParentFrame());
		setTitle(ResMgr.getCommonValue("db.connect.title"));
		dbmsCombo_.setId("dbmsCombo");
		serverField_.setId("serverField");
		portField_.setId("portField");
		databaseField_.setId("databaseField");
		userField_.setId("userField");
		passwordField_.setId("passwordField");
		sslCheck_.setId("sslCheck");
		paramsField_.setId("paramsField");
		resultLabel_.setId("connectResult");
		resultLabel_.setWrapText(true);
		resultLabel_.setPrefWidth(420);
		// With the minimum height tied to the preferred height, wrapped text takes as many lines
		// as it needs and is not cut to one line.
		resultLabel_.setMinHeight(Region.USE_PREF_SIZE);

		for (DbmsType type : DbmsType.values()) {
			dbmsCombo_.getItems().add(Dbms.getDbms(type));
		}
		dbmsCombo_.setConverter(new StringConverter<Dbms>() {
			@Override
			public String toString(Dbms dbms) {
				// A null value shows as an empty string; fromString maps a typed name back through
				// Dbms.fromDbmsName.
				return (dbms == null) ? "" : dbms.getName();
			}

			@Override
			public Dbms fromString(String name) {
				return Dbms.fromDbmsName(name);
			}
		});
		// Another DBMS brings its default port.
		dbmsCombo_.setOnAction(e -> portField_.setText(
				Integer.toString(JdbcConfig.getGenericConfig(dbmsCombo_.getValue().getDbmsType()).getPort())));
		// setValue in showConfig fires the combo's action, which writes the DBMS's default port,
		// but showConfig then writes the config's own port, so the current port is the one shown.
		showConfig(ConnMgr.getInstance().getCurrentCfg());

		GridPane grid = new GridPane();
		grid.setHgap(8);
		grid.setVgap(6);
		addRow(grid, 0, "db.dbms.label", dbmsCombo_);
		addRow(grid, 1, "db.server.label", serverField_);
		addRow(grid, 2, "db.port.label", portField_);
		addRow(grid, 3, "db.database.label", databaseField_);
		addRow(grid, 4, "db.user.label", userField_);
		addRow(grid, 5, "db.password.label", passwordField_);
		addRow(grid, 6, "db.params.label", paramsField_);
		// The check box sits in the field column with no label, since it carries its own text.
		grid.add(sslCheck_, 1, 7);
		getDialogPane().setContent(new VBox(8, grid, resultLabel_));

		ButtonType connectType = new ButtonType(ResMgr.getCommonValue("db.connect.label"), ButtonData.OK_DONE);
		getDialogPane().getButtonTypes().addAll(connectType, ButtonType.CANCEL);
		// The button node exists only after its ButtonType is added to the pane, so the lookup has
		// to follow addAll.
		Node connectButton = getDialogPane().lookupButton(connectType);
		connectButton.setId("connectButton");
		// The filter runs before the dialog handles the click; consuming the event keeps the
		// dialog open with the failure shown.
		connectButton.addEventFilter(ActionEvent.ACTION, e -> {
			if (!connect()) {
				e.consume();
			}
		});
	}

	private static void addRow(GridPane grid, int row, String labelKey, Node field) {
		grid.add(new Label(ResMgr.getCommonValue(labelKey)), 0, row);
		// Labels go in column 0 and fields in column 1 of the given row.
		grid.add(field, 1, row);
	}

	/**
	 * The password is not shown again.
	 */
	private void showConfig(JdbcConfig cfg) {
		dbmsCombo_.setValue(cfg.getDbms());
		serverField_.setText(cfg.getServer());
		portField_.setText(Integer.toString(cfg.getPort()));
		databaseField_.setText(cfg.getObjectInstanceName());
		userField_.setText(cfg.getUserName());
		sslCheck_.setSelected(cfg.getSSL());
		paramsField_.setText(cfg.getOptionalParams());
	}

	/**
	 * @return true when the fields give a config that connects; it is then the current one.
	 */
	private boolean connect() {
		int port;
		try {
			// Surrounding spaces are trimmed, so " 5432 " parses as 5432; an empty field, a
			// non-number or a value beyond int range lands in the catch, and no config is built.
			port = Integer.parseInt(portField_.getText().trim());
		} catch (NumberFormatException e) {
			showResult(ResMgr.getCommonValue("db.port.invalid"));
			return false;
		}
		JdbcConfig cfg = new JdbcConfig(dbmsCombo_.getValue(), serverField_.getText(), port,
				databaseField_.getText(), userField_.getText(), passwordField_.getText(), sslCheck_.isSelected(),
				paramsField_.getText());
		// Checks the entered values without touching the server, so a config that fails them never
		// reaches ConnChecker.
		ITestResult validation = new JdbcConfigValidator().validate(cfg);
		if (!validation.getPassed()) {
			showResult(validation.getSummary() + "\n" + validation.getDetail());
			return false;
		}
		if (!ConnChecker.isConfigValid(cfg)) {
			String reason = ConnChecker.getLastErrMsg();
			showResult(ResMgr.getCommonValue("db.connect.failed") + "\n"
					+ ((reason != null) ? reason : ResMgr.getCommonValue("db.connect.not.authenticated")));
			return false;
		}
		// This is the only place a config becomes the current one, and it happens only after both
		// checks pass.
		ConnMgr.getInstance().setAddedConfig(cfg);
		MainCtrl.getInstance().setStatus(ResMgr.getCommonValue("db.connected.status") + " " + cfg.getConnectionString());
		return true;
	}

	private void showResult(String text) {
		resultLabel_.setText(text);
		// Resizes the window to fit the label's new text.
		getDialogPane().getScene().getWindow().sizeToScene();
	}
}
