/*
 * Builds the click actions for a query-table glyph by running a column click-action builder for
 * each of its column glyphs and merging their actions into one map keyed by action name. The size
 * and mouse calculators set on this builder are passed to each column builder, so both setters
 * should be called before getClickActionsMap. Each call to getClickActionsMap builds a new map
 * from the glyph's current column glyphs.
 */
package com.seltatro.obdadex.fx.db.query.command.click.table;

import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.command.click.column.QueryColumnClickActionBldr;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.column.QueryColumnGlyph;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.bldr.IClickActionBldr;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionPosCalc;
import com.seltatro.obdadex.util.LogUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a Glyph's Actions.
 *
 */
public final class QueryTableClickActionBldr implements IClickActionBldr
{
    // #region Fields

    private HashMap<String, IClickAction> clickActionsMap;
    private QueryTable queryTable;
    private ClickActionPosCalc clickActionPosCalc = new ClickActionPosCalc();
    private ClickActionSizeCalc sizeCalc;
    private ClickActionMouseCalc mouseCalc;
    private final QueryTableGlyph queryTableGlyph;

    // #endregion Fields

    // #region Constructors

    public QueryTableClickActionBldr(final QueryTableGlyph queryTableGlyph)
    {
        this.queryTableGlyph = queryTableGlyph;
    }

    // #endregion Constructors

    // #region Set Methods

    @Override
    public void setSizeCalc(final ClickActionSizeCalc sizeCalc)
    {
        this.sizeCalc = sizeCalc;
    }

    @Override
    public void setMouseCalc(final ClickActionMouseCalc mouseCalc)
    {
        this.mouseCalc = mouseCalc;
    }

    // #endregion Set Methods

    // #region Get Method

    @Override
    public Map<String, IClickAction> getClickActionsMap()
    {
        // A new map replaces the field on every call, so maps returned earlier are not changed by
        // later calls.
        clickActionsMap = new HashMap<String, IClickAction>();
        addQueryColumnClickActions();
        return clickActionsMap;
    }

    // #endregion Get Method

    // #region Object Methods

    @Override
    public void clear()
    {
        LogUtil.logMsg("queryTableClickBldr .need to implement");
    }

    // #endregion Object Methods

    // #region Add

    private void addQueryColumnClickActions()
    {
        queryTable = queryTableGlyph.getQueryTable();

        for (QueryColumnGlyph columnGlyph: queryTableGlyph.getColumnGlyphs())
        {
            QueryColumnClickActionBldr queryColumnClickActionBldr = new QueryColumnClickActionBldr(columnGlyph);
            // The calculators are handed on exactly as stored here, which is null if the matching
            // setter has not been called yet.
            queryColumnClickActionBldr.setMouseCalc(mouseCalc);
            queryColumnClickActionBldr.setSizeCalc(sizeCalc);
            // Only the values of the column builder's map are kept, and putClickAction keys them
            // again by each action's own name.
            putClickActions(queryColumnClickActionBldr.getClickActionsMap().values());
        }
    }

    // #endregion Add

    // #region Put

    private void putClickAction(final IClickAction clickAction)
    {
        // If two column builders return actions with the same name, the one put last replaces the
        // earlier one.
        clickActionsMap.put(clickAction.getName(), clickAction);
    }

    private void putClickActions(final Collection<IClickAction> clickActions)
    {
        for (final IClickAction clickAction : clickActions)
            putClickAction(clickAction);
    }

    // #endregion Put
}
