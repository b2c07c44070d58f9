package com.seltatro.obdadex.sql.show;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import javafx.scene.Scene;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 * Builds the "Show SQL..." menu item of a table (its tree node's or its glyph's menu). It opens a
 * window with the table's CREATE, INSERT, UPDATE and DELETE SQL from ShowSqlCtrl, written for the
 * DBMS of the current connection, the given type's tab in front.
 */
public final class ShowTableSqlActionBldr implements IShowTableSqlActionBuilder {
  private static final EShowSqlType[] SHOWN_TYPES = {EShowSqlType.CREATE, EShowSqlType.INSERT,
      EShowSqlType.UPDATE, EShowSqlType.DELETE};

  @Override
  public MenuItem buildAction(Table table, EShowSqlType showType) {
    MenuItem item = new MenuItem("Show SQL...");
    // The ids let the item and each text area, such as "showSqlCREATE", be found by lookup.
    item.setId("showSqlItem");
    // The SQL is built when the item is chosen, so it reflects the current connection at that
    // moment.
    item.setOnAction(e -> showSql(table, showType));
    return item;
  }

  /**
   * Opens the window.
   */
  public static Stage showSql(Table table, EShowSqlType showType) {
    JdbcConfig config = ConnMgr.getInstance().getCurrentCfg();
    ShowSqlCtrl showSqlCtrl = new ShowSqlCtrl(table.getSchema().getDatabase(), config, table);
    TabPane tabPane = new TabPane();
    // The tabs cannot be closed, so all four types stay shown.
    tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
    for (EShowSqlType type : SHOWN_TYPES) {
      TextArea textArea = new TextArea(showSqlCtrl.getSql(type));
      textArea.setId("showSql" + type.name());
      textArea.setEditable(false);
      textArea.setFont(Font.font("Monospaced", 13));
      Tab tab = new Tab(type.name(), textArea);
      tabPane.getTabs().add(tab);
      // A showType not in SHOWN_TYPES selects nothing, which leaves the first tab, CREATE, in
      // front.
      if (type == showType) {
        tabPane.getSelectionModel().select(tab);
      }
    }
    Stage stage = new Stage();
    // The window is owned by the main frame, so it stays above it.
    stage.initOwner(ParentFrameSvr.instance().getParentFrame());
    stage.setTitle("SQL (" + config.getDbms().getName() + "): " + table.getDotNote());
    stage.setScene(new Scene(tabPane, 700, 450));
    stage.show();
    return stage;
  }
}
