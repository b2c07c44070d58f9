package com.seltatro.obdadex.fx.sub.editor;

import com.obdadex.editor.core.CodeCompletion;
import com.seltatro.obdadex.dataentry.multithread.IProcessObserver;
import com.seltatro.obdadex.db.comm.SqlSender;
import com.seltatro.obdadex.editor.completion.EntityCompletionItemBldr;
import com.seltatro.obdadex.editor.completion.KeywordCompletionItemBldr;
import com.seltatro.obdadex.fx.text.color.TokenColorOverlay;
import com.seltatro.obdadex.fx.text.completion.popupMenu.CurrentWordFinder;
import com.seltatro.obdadex.jdbc.db.DbDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.skin.TextAreaSkin;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;

/**
 * The SQL window: the SQL typed in the editor, all of it or the statement at the caret
 * (StatementFinder), goes through SqlSender to the connected server, translated for its DBMS
 * where a translator knows the command. Each statement's result comes back as a tab: its rows,
 * the count of rows it changed, or its error, under the SQL that was run. LexerCtrl's tokens
 * colour the text. Ctrl+Space offers the keywords and the design's names that complete the word at
 * the caret. There is one window, since SqlSender hands every result to all its observers.
 */
public final class SqlWindowPane extends BorderPane implements IProcessObserver {
	private static SqlWindowPane instance__;

	private final TextArea editor_ = new TextArea();
	private final Button runAllBtn_ = new Button("Run All");
	private final Button runStatementBtn_ = new Button("Run Statement");
	private final Label statusLbl_ = new Label(" ");
	private final TabPane resultsPane_ = new TabPane();
	private final ContextMenu completionMenu_ = new ContextMenu();
	private static final KeyCombination COMPLETION_KEYS = new KeyCodeCombination(KeyCode.SPACE,
			KeyCombination.CONTROL_DOWN);

	public static SqlWindowPane getInstance() {
		// The observer is added only when the single instance is created, so each result reaches
		// this window once.
		if (instance__ == null) {
			instance__ = new SqlWindowPane();
			SqlSender.getInstance().addSqlProcessObserver(instance__);
		}
		return instance__;
	}

	private SqlWindowPane() {
		editor_.setId("sqlEditor");
		editor_.setFont(Font.font("Monospaced", 13));
		runAllBtn_.setId("sqlRunAll");
		runAllBtn_.setOnAction(e -> runAll());
		runStatementBtn_.setId("sqlRunStatement");
		runStatementBtn_.setOnAction(e -> runStatement());
		// SqlSender disables one button while the SQL runs.
		runStatementBtn_.disableProperty().bind(runAllBtn_.disableProperty());
		statusLbl_.setId("sqlStatus");
		resultsPane_.setId("sqlResults");
		// A filter, so Ctrl+Space is caught and consumed before the TextArea handles the key
		// itself.
		editor_.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
			if (COMPLETION_KEYS.match(e)) {
				e.consume();
				showCompletions();
			}
		});

		TokenColorOverlay overlay = new TokenColorOverlay(editor_);
		HBox buttons = new HBox(8, runAllBtn_, runStatementBtn_, statusLbl_);
		buttons.setPadding(new Insets(6));
		// The overlay is stacked above the editor so the coloured tokens are drawn over its text.
		SplitPane split = new SplitPane(new StackPane(editor_, overlay.getNode()), resultsPane_);
		split.setOrientation(Orientation.VERTICAL);
		setTop(buttons);
		setCenter(split);
	}

	/**
	 * Run the statement at the caret.
	 */
	public void runStatement() {
		// If no statement is found at the caret, nothing is sent and the earlier results stay.
		StatementFinder.findCurrentStatement(editor_.getText(), editor_.getCaretPosition()).ifPresent(this::send);
	}

	/**
	 * Run all the statements.
	 */
	public void runAll() {
		send(editor_.getText());
	}

	/**
	 * Lists at the caret the completions of the word there: the keywords, unless the phrase goes
	 * down through a dot, then the names of the open design. The one chosen takes the word's place.
	 */
	private void showCompletions() {
		CurrentWordFinder finder = new CurrentWordFinder();
		String phrase = finder.getCurrentPhrase(editor_.getText(), editor_.getCaretPosition());
		String word = finder.getCurrentWord(editor_.getText(), editor_.getCaretPosition());
		// With no word at the caret, no menu is shown.
		if (word == null) {
			return;
		}
		List<CodeCompletion> completions = new ArrayList<>();
		if (!phrase.contains(".")) {
			completions.addAll(KeywordCompletionItemBldr.getCodeCompletions(word));
		}
		completions.addAll(EntityCompletionItemBldr.getInstance().getCodeCompletions(word, phrase));
		// The word's range is read after getCurrentWord, so it belongs to the word just found. The
		// chosen item replaces exactly that range.
		int start = finder.getWordStart();
		int end = finder.getWordEnd();
		completionMenu_.getItems().clear();
		for (CodeCompletion completion : completions) {
			MenuItem item = new MenuItem(completion.getWord());
			// Mnemonic parsing is off so that an underscore in a name shows as typed.
			item.setMnemonicParsing(false);
			item.setOnAction(e -> editor_.replaceText(start, end, completion.getWord()));
			completionMenu_.getItems().add(item);
		}
		if (!completions.isEmpty()) {
			// This needs the TextArea's default TextAreaSkin. The menu opens just below the caret.
			Bounds caret = editor_.localToScreen(((TextAreaSkin) editor_.getSkin()).getCaretBounds());
			completionMenu_.show(editor_, caret.getMinX(), caret.getMaxY());
		}
	}

	private void send(String sql) {
		// The old tabs are cleared before sending, so the tabs hold only this run's results and
		// are numbered from 1.
		resultsPane_.getTabs().clear();
		SqlSender.getInstance().sendSql(runAllBtn_, statusLbl_, sql);
	}

	/**
	 * Receives the result of each statement, in order.
	 */
	@Override
	public void process(List chunks) {
		for (Object chunk : chunks) {
			// Every chunk must be a DbDataResult, or the cast throws.
			DbDataResult result = (DbDataResult) chunk;
			Node content;
			// An error takes precedence over data. With neither, the row count is shown.
			if (result.getErrMsg() != null) {
				content = new Label("Error: " + result.getErrMsg());
			} else if (result.getData() != null) {
				content = getGrid(result.getData());
			} else {
				content = new Label(result.getRowsAffected() + " row(s) affected.");
			}
			BorderPane resultPane = new BorderPane(content);
			Label sqlLbl = new Label(String.join("\n", result.getSqls()));
			sqlLbl.setPadding(new Insets(4));
			resultPane.setTop(sqlLbl);
			// Tabs are numbered in the order the results arrive: Result 1, Result 2 and so on.
			Tab tab = new Tab("Result " + (resultsPane_.getTabs().size() + 1), resultPane);
			resultsPane_.getTabs().add(tab);
		}
	}

	/**
	 * The rows of a result; row 0 holds the column names.
	 */
	private static TableView<Object[]> getGrid(Object[][] data) {
		TableView<Object[]> grid = new TableView<>();
		// The data must hold at least the header row, or data[0] throws.
		for (int col = 0; col < data[0].length; col++) {
			final int colPos = col;
			TableColumn<Object[], String> gridCol = new TableColumn<>(String.valueOf(data[0][col]));
			gridCol.setCellValueFactory(cell -> new SimpleStringProperty(
					cell.getValue()[colPos] == null ? "" : cell.getValue()[colPos].toString()));
			grid.getColumns().add(gridCol);
		}
		// Row 0 holds the names, so it is skipped. A result with only a header row gives an empty
		// table.
		grid.getItems().setAll(Arrays.asList(data).subList(1, data.length));
		return grid;
	}
}
