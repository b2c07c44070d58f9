package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.fx.db.query.command.prompt.query.AddQueryCmd;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.panel.general.DbQueryPanel;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.ChoiceDialog;

/**
 * Controller of the Query menu (queryMenu.fxml): a new query of the design, opened in a tab to
 * which tables are dragged from the design tree, and opening one of the design's queries.
 */
public class QueryMenuCtrl {
	/**
	 * Asks for the name; the query starts with no tables. Run through the command's own dialog
	 * step, which records it for undo only when the dialog is confirmed.
	 */
	@FXML
	private void onNewQuery() {
		Database db = AppOLD.getDb();
		// With no open design the item does nothing.
		if (db != null) {
			new AddQueryCmd(db, new ArrayList<>()).actionPerformed();
		}
	}

	/**
	 * Picks one of the design's queries and opens it.
	 */
	@FXML
	private void onOpenQuery() {
		Database db = AppOLD.getDb();
		// No dialog is shown without queries, since the dialog preselects the first name and
		// names.get(0) would fail on an empty list.
		if (db == null || db.getQueries().isEmpty()) {
			return;
		}
		List<String> names = new ArrayList<>();
		for (DbQuery query : db.getQueries()) {
			names.add(query.getName());
		}
		// The first query is preselected; Cancel gives no name and opens nothing.
		ChoiceDialog<String> dialog = new ChoiceDialog<>(names.get(0), names);
		dialog.initOwner(ParentFrameSvr.instance().getParentFrame());
		dialog.setTitle(ResMgr.getCommonValue("query.open.title"));
		dialog.setHeaderText(null);
		// The chosen name is looked up again among the design's queries.
		dialog.showAndWait().ifPresent(name -> DbQueryPanel.openTab((DbQuery) db.get(DbQuery.getClassName(), name)));
	}
}
