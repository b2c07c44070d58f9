package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.db.query.diagram.nav.QueryNavPanelCtrl;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.column.QueryColumnGlyph;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.panel.general.DbQueryPanel;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.UserFileUtils;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseButton;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Query > New Query... on the sample design, as a new user (in the trial): tables dragged from the
 * design tree, column rows ticked, the SQL pane, the right-click menu and undo.
 */
@ExtendWith(ApplicationExtension.class)
class QueryMenuCtrlTest {
	private static final String FROM = "FROM Website.Customer\n"
			+ "\tINNER JOIN Finance.Account ON Website.Customer.CustomerId = Finance.Account.CustomerId\n"
			+ "\tINNER JOIN Finance.Invoice ON Finance.Account.AccountId = Finance.Invoice.AccountId\n";

	private DbQuery query_;
	private Canvas canvas_;

	@Start
	void start(Stage stage) throws Exception {
		UserFileUtils.getUserFile("DefaultUser").delete();
		new ObdaDexApp().start(stage);
		AppOLD.setDb(DataGenSketch.getDatabaseAndDiagramData());
	}

	/**
	 * A new query named Invoices, open in its tab.
	 */
	@BeforeEach
	void newQuery(FxRobot robot) {
		// The name dialog waits for its answer, so the menu item is not waited for.
		Platform.runLater(menuItem(robot, "newQueryItem")::fire);
		WaitForAsyncUtils.waitForFxEvents();
		robot.interact(() -> robot.lookup("#queryNameField").queryAs(TextField.class).setText("Invoices"));
		robot.clickOn("OK");
		query_ = (DbQuery) AppOLD.getDb().get(DbQuery.getClassName(), "Invoices");
		canvas_ = robot.lookup("#tabPane").lookup((Node n) -> n instanceof Canvas).queryAs(Canvas.class);
	}

	/**
	 * A table node of the design tree, its folder expanded, dragged onto the query tab in one move.
	 */
	private void dragTable(FxRobot robot, String dotNote, double x) {
		Table table = AppOLD.getDb().getTableFromDotNote(dotNote);
		TreeView<Object> tree = robot.lookup("#designTree").queryAs(TreeView.class);
		robot.interact(() -> tree.getRoot().getChildren().stream().flatMap(schema -> schema.getChildren().stream())
				.filter(folder -> folder.getChildren().stream().anyMatch(item -> item.getValue() == table))
				.forEach(folder -> folder.setExpanded(true)));
		TreeCell<?> node = robot.lookup(".tree-cell").match((TreeCell<?> cell) -> cell.getItem() == table).query();
		robot.drag(node).dropTo(canvas_.localToScreen(x, 40));
	}

	/**
	 * Three related tables dragged from the design tree onto the query tab.
	 */
	private void dropThreeTables(FxRobot robot) {
		dragTable(robot, "Website.Customer", 40);
		dragTable(robot, "Finance.Account", 280);
		dragTable(robot, "Finance.Invoice", 520);
	}

	/**
	 * A table node of the design tree, not selected before, dragged onto the query tab in one move
	 * adds its table; dropped again, the table is not added twice.
	 */
	@Test
	void aTableDraggedFromTheDesignTreeIsAddedOnce(FxRobot robot) {
		for (int drop = 0; drop < 2; drop++) {
			dragTable(robot, "Website.Customer", 40);
			assertEquals(1, query_.getDiagram().getGlyphs(false).size());
			assertEquals("SELECT *\nFROM Website.Customer\n", sql(robot));
		}
	}

	@Test
	void ticksColumnsIntoTheSelectOfTheJoinedTablesAndUndoes(FxRobot robot) {
		dropThreeTables(robot);
		assertEquals("SELECT *\n" + FROM, sql(robot));
		clickRow(robot, "Customer", "Name");
		clickRow(robot, "Invoice", "Amount");
		String sql = "SELECT Website.Customer.Name,\n\tFinance.Invoice.Amount\n" + FROM;
		assertEquals(sql, sql(robot));

		clickRow(robot, "Invoice", "Amount");
		assertEquals("SELECT Website.Customer.Name\n" + FROM, sql(robot));
		robot.interact(menuItem(robot, "undoItem")::fire);
		assertEquals(sql, sql(robot));
	}

	@Test
	void rightClickMenuSelectsAllAndRemovesATableWithItsColumns(FxRobot robot) {
		dropThreeTables(robot);
		clickRow(robot, "Invoice", "Amount");
		rightClickMenu(robot, "Account", "SELECT All Columns");
		String sql = "SELECT Finance.Invoice.Amount,\n\tFinance.Account.AccountId,\n\tFinance.Account.CustomerId,\n"
				+ "\tFinance.Account.Balance\n" + FROM;
		assertEquals(sql, sql(robot));

		rightClickMenu(robot, "Invoice", "Remove Query Table");
		assertEquals("SELECT Finance.Account.AccountId,\n\tFinance.Account.CustomerId,\n\tFinance.Account.Balance\n"
				+ "FROM Website.Customer\n"
				+ "\tINNER JOIN Finance.Account ON Website.Customer.CustomerId = Finance.Account.CustomerId\n", sql(robot));
		// Undo puts the table back and its column at the end of the select list.
		robot.interact(menuItem(robot, "undoItem")::fire);
		assertEquals("SELECT Finance.Account.AccountId,\n\tFinance.Account.CustomerId,\n\tFinance.Account.Balance,\n"
				+ "\tFinance.Invoice.Amount\n" + FROM, sql(robot));
	}

	/**
	 * At twice the standard font, the footer band fills the twice as high room its box leaves.
	 */
	@Test
	void theFooterFillsTheRoomALargerFontLeaves(FxRobot robot) {
		robot.interact(() -> query_.getDiagram().getRenderConfig().setFont(Font.Builder.newInstance("Verdana", 26).build()));
		dragTable(robot, "Website.Customer", 40);
		Rectangle box = query_.getDiagram().getGlyph("Customer").getBounds();
		WritableImage[] image = new WritableImage[1];
		robot.interact(() -> image[0] = canvas_.snapshot(null, null));
		javafx.scene.paint.Color pixel = image[0].getPixelReader().getColor(box.getCenterX(), box.getMaxY() - 15);
		Color footer = Colors.getBlueGreenMild();
		assertEquals(javafx.scene.paint.Color.rgb(footer.getR(), footer.getG(), footer.getB()), pixel);
	}

	@Test
	void aNavigatorControllerTakesTheQueryDiagramsScrollBars(FxRobot robot) {
		DbQueryPanel panel = robot.lookup((Node n) -> n instanceof DbQueryPanel).queryAs(DbQueryPanel.class);
		robot.interact(() -> new QueryNavPanelCtrl(panel));
	}

	private static MenuItem menuItem(FxRobot robot, String id) {
		MenuBar menuBar = robot.lookup("#menuBar").queryAs(MenuBar.class);
		return menuBar.getMenus().stream().flatMap(menu -> menu.getItems().stream())
				.filter(item -> id.equals(item.getId())).findFirst().orElseThrow();
	}

	private static String sql(FxRobot robot) {
		return robot.lookup("#tabPane").lookup((Node n) -> n instanceof TextArea).queryAs(TextArea.class).getText();
	}

	/**
	 * Clicks the tick of a column's row, at the left of the row, which no later table covers.
	 */
	private void clickRow(FxRobot robot, String tableNm, String columnNm) {
		QueryTableGlyph glyph = (QueryTableGlyph) query_.getDiagram().getGlyph(tableNm);
		QueryColumnGlyph row = glyph.getColumnGlyphs().stream().filter(r -> columnNm.equals(r.getName()))
				.findFirst().orElseThrow();
		robot.clickOn(toScreen(glyph.getBounds().getX() + row.getLastSelectIconOrigin().getX() + 6,
				glyph.getBounds().getY() + row.getLastSelectIconOrigin().getY() + 6));
	}

	private void rightClickMenu(FxRobot robot, String tableNm, String itemText) {
		QueryTableGlyph glyph = (QueryTableGlyph) query_.getDiagram().getGlyph(tableNm);
		robot.clickOn(toScreen(glyph.getBounds().getX() + 10, glyph.getBounds().getY() + 8), MouseButton.SECONDARY);
		robot.clickOn(itemText);
	}

	private Point2D toScreen(double x, double y) {
		return canvas_.localToScreen(x, y);
	}
}
