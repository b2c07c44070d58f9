/*
 * Builds the context menu for a query diagram. getCommands maps the click point back to unzoomed
 * diagram space, finds the topmost glyph under it, and only for a query table glyph offers a
 * select-all-columns item and a remove item. Both items act on the current selection, not just the
 * clicked glyph. Each command created is given the shared CommandChain instance, and setDiagram
 * refreshes the selection manager that the item builders read.
 */
package com.seltatro.obdadex.fx.db.query.diagram.cmd;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.command.direct.Column.SelectAllQueryColumnsCmd;
import com.seltatro.obdadex.fx.db.query.command.direct.table.RemoveQueryTableCmd;
import com.seltatro.obdadex.fx.db.query.command.direct.table.RemoveQueryTablesCmd;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.table.QueryTableFromGlyphExtractor;
import com.seltatro.obdadex.sketch.command.IDiagramCmdBldr;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.glyph.SelectionManager;
import com.seltatro.obdadex.ui.zoom.Zoomer;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.MenuItem;

public final class QueryDiagramCmdBldr implements IDiagramCmdBldr {
    public QueryDiagramCmdBldr(final DbQuery query, final Diagram diagram) {
        this.setDiagram(diagram);
        this.query = query;
    }

    @Override
    public List<MenuItem> getCommands(final Point pt) {
        List<MenuItem> cmds = new ArrayList<>();
        double level = this.diagram.getRenderConfig().getZoomLevel();
        // The point is zoomed by 1 / level; at level 2 the factor is 0.5, undoing the view's zoom
        // so the point can be tested against glyph bounds.
        Point pntUnZoomed = Zoomer.zoom(pt, 1d / level);
        // The clicked glyph is the last one, so the topmost, whose bounds hold the point.
        Glyph clickedGlyph = null;
        for (Glyph glyph : this.diagram.getOnlyGlyphs()) {
            if (glyph.getBounds().contains(pntUnZoomed)) {
                clickedGlyph = glyph;
            }
        }
        // A click on empty space gives an empty menu.
        if (clickedGlyph == null) {
            return cmds;
        }
        boolean isClickedGlyphQueryGlyph = this.isClickedGlyphQueryGlyph(clickedGlyph);

        // Any other glyph type also gets an empty list.
        if (isClickedGlyphQueryGlyph) {
            cmds = this.getTableGlyphCmds(clickedGlyph, pntUnZoomed);
        }

        return cmds;
    }

    private List<QueryTable> extractQueryTablesFromGlyphs(final List selectedGlyphs) {
        QueryTableFromGlyphExtractor extractor = new QueryTableFromGlyphExtractor();
        List<QueryTable> queryTables = extractor.getQueryTables(selectedGlyphs);
        return queryTables;
    }

    private boolean isClickedGlyphQueryGlyph(Glyph glyph) {
        return glyph instanceof QueryTableGlyph;
    }

    private List<MenuItem> getTableGlyphCmds(final Glyph clickedGlyph,
                                       final Point pntUnZoomed) {
        List<MenuItem> cmds = new ArrayList<>();
        cmds.add(this.getSelectAllCmd());
        cmds.add(this.getRemoveCmd());
        return cmds;
    }

    /**
     * With nothing selected it returns a disabled plain Remove item; one selected glyph gives
     * RemoveQueryTableCmd for its table, more than one gives RemoveQueryTablesCmd for all of them,
     * and getMenuItemFromCmd then replaces the placeholder item.
     */
    public MenuItem getRemoveCmd() {
        List selectedGlyphs = this.selectionMgr.getSelectedGlyphs(false);
        MenuItem mni = new MenuItem("Remove");
        mni.setDisable(true);
        Command cmd = null;
        int selectedSize = selectedGlyphs.size();

        if (selectedSize == 1) {
            // Assumes the single selected glyph is a QueryTableGlyph; any other type throws
            // ClassCastException.
            QueryTableGlyph glyph = (QueryTableGlyph) selectedGlyphs.get(0);
            cmd = new RemoveQueryTableCmd(glyph.getQueryTable());
            mni = GuiHelper.getMenuItemFromCmd(cmd);
        } else if (selectedSize > 1) {
            List<QueryTable> queryTables = this.extractQueryTablesFromGlyphs(selectedGlyphs);
            cmd = new RemoveQueryTablesCmd(queryTables);
            mni = GuiHelper.getMenuItemFromCmd(cmd);
        }

        // Only a built command joins the chain; the disabled placeholder has no command.
        if (cmd != null) {
            cmd.setCommandChain(CommandChain.getInstance());
        }

        return mni;
    }

    @Override
    public void setDiagram(final Diagram diagram) {
        this.diagram = diagram;
        // Taking the selection manager from the diagram keeps both fields matched whenever the
        // diagram changes.
        this.selectionMgr = this.diagram.getSelectionMgr();

    }

    private MenuItem getSelectAllCmd() {
        List selectedGlyphs = this.selectionMgr.getSelectedGlyphs(false);
        MenuItem mni = new MenuItem("SELECT All");
        mni.setDisable(true);
        Command cmd = null;
        int selectedSize = selectedGlyphs.size();

        List<QueryTable> queryTables = this.extractQueryTablesFromGlyphs(selectedGlyphs);
        // Built for this query with whatever tables the selection holds, so the number of selected
        // glyphs does not change which command is made.
        cmd =  new SelectAllQueryColumnsCmd(this.query, queryTables);
        mni = GuiHelper.getMenuItemFromCmd(cmd);


        if (cmd != null) {
            cmd.setCommandChain(CommandChain.getInstance());
        }

        return mni;
    }

    private Diagram diagram;
    private SelectionManager selectionMgr;
    private final DbQuery query;
}
