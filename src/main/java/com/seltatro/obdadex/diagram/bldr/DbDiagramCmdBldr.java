/*
 * Builds the right-click menu of a diagram for a point given in view coordinates, after mapping it
 * to diagram coordinates and finding the glyph there. Items for the glyph come first, then a
 * separator, then the add note and add zone items, then a second separator and the setting items.
 * Each item gets its label from the resource key and also uses that key as its id. Commands that
 * change the diagram, its settings or a table are attached to the shared command chain, while the
 * note and zone prompts and the column commands run directly. The menu's state is the diagram
 * field, which is read afresh on every call to getCommands.
 */
package com.seltatro.obdadex.diagram.bldr;

import com.obdadex.core.command.PromptUpdateNoteTextFactory;
import com.obdadex.core.command.PromptUpdateZoneNameFactory;
import com.seltatro.obdadex.command.bldr.column.DeleteColumnCmdBldr;
import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.core.SetValue;
import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.command.idf.RemoveFromCollector;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.diagram.relation.notation.erNotation.DbwErNotationFactory;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.fx.command.PromptRemoveTableCmd;
import com.seltatro.obdadex.fx.command.column.PromptAddPositionedColumn;
import com.seltatro.obdadex.fx.command.column.PromptColumnComment;
import com.seltatro.obdadex.fx.command.column.PromptColumnDefault;
import com.seltatro.obdadex.fx.command.column.ToggleAutoNumber;
import com.seltatro.obdadex.fx.command.column.ToggleSigned;
import com.seltatro.obdadex.fx.command.table.PromptTableProps;
import com.seltatro.obdadex.fx.command.table.ShowTableDataTC;
import com.seltatro.obdadex.sketch.command.IDiagramCmdBldr;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;
import com.seltatro.obdadex.sketch.linkStrategies.CenterDirect;
import com.seltatro.obdadex.sketch.linkStrategies.LinkStrategy;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.RightAngleStrategy;
import com.seltatro.obdadex.sketch.object.Note;
import com.seltatro.obdadex.sketch.object.Zone;
import com.seltatro.obdadex.sketch.relation.notation.erNotation.IErNotation;
import com.seltatro.obdadex.sketch.xml.DiagramProps;
import com.seltatro.obdadex.sql.show.EShowSqlType;
import com.seltatro.obdadex.sql.show.ShowTableSqlActionBldr;
import com.seltatro.obdadex.system.DatabaseLookup;
import com.seltatro.obdadex.ui.zoom.Zoomer;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToggleGroup;

/**
 * The context menu of an ER diagram. On a column row: its auto number, signed, default and
 * comment, adding a column after it and deleting it; on a table: its properties, its data and
 * deleting it; on a note or zone: editing or renaming and deleting it; elsewhere: adding a note or
 * a zone there. Changes of the design and the diagram go through the command chain.
 * Everywhere: the diagram's ER notation, its link style and the columns and names it shows.
 */
public final class DbDiagramCmdBldr implements IDiagramCmdBldr {
	/**
	 * The size of a new zone.
	 */
	private static final int ZONE_WIDTH = 300;
	private static final int ZONE_HEIGHT = 200;

	/**
	 * Replaced by setDiagram, so menus built after that call act on the new diagram, while items
	 * already built keep the collector and objects they captured.
	 */
	private Diagram diagram;

	public DbDiagramCmdBldr(Diagram diagram) {
		setDiagram(diagram);
	}

	@Override
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	@Override
	public List<MenuItem> getCommands(Point pt) {
		// The factor is the inverse of the zoom level, so at zoom 2.0 it is 0.5. Glyph lookup, new
		// notes and new zones all use this unzoomed point.
		Point diagramPt = Zoomer.zoom(pt, 1d / diagram.getRenderConfig().getZoomLevel());
		// Null when nothing is under the point, so none of the branches below match and the menu
		// holds only the add and setting items.
		Glyph glyph = getGlyphAt(diagramPt);
		List<MenuItem> items = new ArrayList<>();
		if (glyph instanceof TableGlyph) {
			addTableItems(items, (TableGlyph) glyph, diagramPt);
		} else if (glyph instanceof NoteGlyph) {
			NoteGlyph note = (NoteGlyph) glyph;
			// The prompt command is built only when the item is chosen, and it runs with execute
			// rather than through the command chain.
			items.add(getItem("diagram.cmd.note.edit", () -> PromptUpdateNoteTextFactory.buildCommand(note).execute()));
			// The note is identified in the collector by its class name and its own name.
			items.add(getItem("diagram.cmd.note.delete", getChainedCmd(
					new RemoveFromCollector(diagram.getDiagramCollector(), Note.getClassName(), note.getName()))));
		} else if (glyph instanceof ZoneGlyph) {
			ZoneGlyph zone = (ZoneGlyph) glyph;
			items.add(getItem("diagram.cmd.zone.rename", () -> PromptUpdateZoneNameFactory.buildCommand(zone).execute()));
			items.add(getItem("diagram.cmd.zone.delete", getChainedCmd(
					new RemoveFromCollector(diagram.getDiagramCollector(), Zone.getClassName(), zone.getName()))));
		}
		// The separator appears only after glyph items, so a menu opened on empty space starts
		// directly with the add items.
		if (!items.isEmpty()) {
			items.add(new SeparatorMenuItem());
		}
		// The note is created on every menu build but is added to the collector only if the item
		// is chosen. Its default text comes from the resources.
		items.add(getItem("diagram.cmd.note.add", getChainedCmd(new AddToCollector(diagram.getDiagramCollector(),
				new NoteGlyph(diagram, ResMgr.getCommonValue("diagram.note.text"), diagramPt)))));
		// The zone's corner is the click point, and its size is 300 by 200.
		items.add(getItem("diagram.cmd.zone.add", getChainedCmd(new AddToCollector(diagram.getDiagramCollector(),
				new ZoneGlyph(diagram, ResMgr.getCommonValue("diagram.zone.text"),
						new Rectangle(diagramPt.getX(), diagramPt.getY(), ZONE_WIDTH, ZONE_HEIGHT))))));
		items.add(new SeparatorMenuItem());
		addSettingItems(items);
		return items;
	}

	/**
	 * The notations by their display names and the link styles as choices, and the show flags as
	 * check items; each change is a chained command, so it is redrawn, undoable and saved.
	 */
	private void addSettingItems(List<MenuItem> items) {
		DiagramProps props = diagram.getDiagramProps();
		RenderConfig config = diagram.getRenderConfig();
		Menu notationMenu = getMenu("diagram.cmd.notation");
		ToggleGroup notationGroup = new ToggleGroup();
		for (IErNotation notation : DbwErNotationFactory.getInstance().getNotations()) {
			// The radio item of the notation equal to the current one is selected. SetValue is
			// given the current notation and the chosen one.
			addChoice(notationMenu, notationGroup, notation.getDescNm(), notation.equals(props.getErNotation()),
					new SetValue<>(notation.getDescNm(), props::setErNotation, props.getErNotation(), notation));
		}
		Menu linkMenu = getMenu("diagram.cmd.links");
		ToggleGroup linkGroup = new ToggleGroup();
		// New strategy instances are made on each build, so the current strategy is matched by
		// name rather than by object identity.
		for (LinkStrategy strategy : List.of(new RightAngleStrategy(), new CenterDirect())) {
			// The label key is the strategy name appended to "diagram.cmd.links.".
			String label = ResMgr.getCommonValue("diagram.cmd.links." + strategy.getName());
			addChoice(linkMenu, linkGroup, label, strategy.getName().equals(config.getLinkStrategy().getName()),
					new SetValue<>(label, config::setLinkStrategy, config.getLinkStrategy(), strategy));
		}
		items.add(notationMenu);
		items.add(linkMenu);
		items.add(getCheckItem("diagram.cmd.show.all", props.getShowAllColumns(), props::setShowAllColumns));
		items.add(getCheckItem("diagram.cmd.show.pk", props.getShowPkColumns(), props::setShowPkColumns));
		items.add(getCheckItem("diagram.cmd.show.fk", props.getShowFkColumns(), props::setShowFkColumns));
		items.add(getCheckItem("diagram.cmd.show.fk.names", props.getShowFkNames(), props::setShowFkNames));
	}

	private static Menu getMenu(String labelKey) {
		Menu menu = new Menu(ResMgr.getCommonValue(labelKey));
		// The id is the resource key, so the menu can be found by key whatever the translated
		// label is.
		menu.setId(labelKey);
		return menu;
	}

	private static void addChoice(Menu menu, ToggleGroup group, String label, boolean selected, Command cmd) {
		RadioMenuItem item = new RadioMenuItem(label);
		item.setToggleGroup(group);
		item.setSelected(selected);
		// The command gets the shared chain only when the item is chosen.
		item.setOnAction(e -> getChainedCmd(cmd).actionPerformed());
		menu.getItems().add(item);
	}

	private static MenuItem getCheckItem(String labelKey, boolean selected, Consumer<Boolean> setter) {
		String label = ResMgr.getCommonValue(labelKey);
		CheckMenuItem item = new CheckMenuItem(label);
		item.setId(labelKey);
		item.setSelected(selected);
		// The selected value is captured at build time, so the command moves from it to its
		// opposite. For example, an item shown unchecked (false) sets true, and false is kept as
		// the old value.
		item.setOnAction(e -> getChainedCmd(new SetValue<>(label, setter, selected, !selected)).actionPerformed());
		return item;
	}

	/**
	 * The topmost note, table or zone at the point, as the view finds it.
	 */
	private Glyph getGlyphAt(Point pt) {
		Glyph found = null;
		// Every match overwrites found, so the last glyph in the list that contains the point
		// wins. Items that are not glyphs are skipped.
		for (Object item : diagram.getGlyphs(false)) {
			if (item instanceof Glyph && ((Glyph) item).getBounds().contains(pt)) {
				found = (Glyph) item;
			}
		}
		return found;
	}

	private void addTableItems(List<MenuItem> items, TableGlyph tableGlyph, Point pt) {
		Table table = tableGlyph.getTable();
		// Only displayed columns are checked. A column without row bounds is skipped, and the
		// break stops at the first row that contains the point.
		for (Column column : tableGlyph.getDisplayColumns()) {
			Rectangle row = tableGlyph.getColumnBounds(column.getName());
			if (row != null && row.contains(pt)) {
				items.add(getItem("diagram.action.autonumber", new ToggleAutoNumber(column)));
				items.add(getItem("diagram.action.signed", new ToggleSigned(column)));
				items.add(getItem("diagram.cmd.column.default", new PromptColumnDefault(column)));
				items.add(getItem("diagram.cmd.column.comment", new PromptColumnComment(column)));
				items.add(getItem("diagram.cmd.column.add",
						new PromptAddPositionedColumn(table, table.getColumns().indexOf(column) + 1)));
				items.add(getItem("diagram.cmd.column.delete", new DeleteColumnCmdBldr().getCommand(table, column)));
				items.add(new SeparatorMenuItem());
				break;
			}
		}
		items.add(getItem("diagram.cmd.table.props", new PromptTableProps(table)));
		items.add(getItem("diagram.cmd.table.data", new ShowTableDataTC(table)));
		// The SQL item comes ready-made from its own builder and does not go through getItem.
		items.add(new ShowTableSqlActionBldr().buildAction(table, EShowSqlType.CREATE));
		// The removal prompt works on the database returned by DatabaseLookup and picks the table
		// by its dot note.
		PromptRemoveTableCmd removeCmd = new PromptRemoveTableCmd(DatabaseLookup.getDatabase());
		removeCmd.setIdfDotNote(table.getDotNote());
		items.add(getItem("diagram.cmd.table.delete", getChainedCmd(removeCmd)));
	}

	/**
	 * The command goes into the command chain's history when run.
	 */
	private static Command getChainedCmd(Command cmd) {
		// The chain is set on the same instance, which is then returned, so a command reused
		// across clicks keeps that chain.
		cmd.setCommandChain(CommandChain.getInstance());
		return cmd;
	}

	private static MenuItem getItem(String labelKey, Command cmd) {
		// The method reference binds this command now, and its actionPerformed runs each time the
		// item is chosen.
		return getItem(labelKey, cmd::actionPerformed);
	}

	private static MenuItem getItem(String labelKey, Runnable action) {
		MenuItem item = new MenuItem(ResMgr.getCommonValue(labelKey));
		item.setId(labelKey);
		item.setOnAction(e -> action.run());
		return item;
	}
}
