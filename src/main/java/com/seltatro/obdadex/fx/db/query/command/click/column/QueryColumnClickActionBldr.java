package com.seltatro.obdadex.fx.db.query.command.click.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.fx.db.query.calc.column.ColumnInSelectCalc;
import com.seltatro.obdadex.fx.db.query.command.direct.Column.AddSelectQueryColumnCmd;
import com.seltatro.obdadex.fx.db.query.command.direct.Column.RemoveSelectQueryColumnCmd;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.column.QueryColumnGlyph;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.sketch.command.clickAction.action.BaseClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.bldr.IClickActionBldr;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the click action of one query column row: a click on the row's tick or name puts the
 * column in the query's select list, or takes it out when it is there.
 */
public final class QueryColumnClickActionBldr implements IClickActionBldr
{
    private final QueryColumnGlyph columnGlyph_;
    /**
     * Keyed by action name. Each rebuild leaves one entry, the row's select action.
     */
    private final Map<String, IClickAction> clickActions_ = new HashMap<>();
    private ClickActionSizeCalc sizeCalc_;
    private ClickActionMouseCalc mouseCalc_;

    public QueryColumnClickActionBldr(final QueryColumnGlyph columnGlyph)
    {
        columnGlyph_ = columnGlyph;
    }

    @Override
    public void setSizeCalc(final ClickActionSizeCalc sizeCalc)
    {
        sizeCalc_ = sizeCalc;
    }

    @Override
    public void setMouseCalc(final ClickActionMouseCalc mouseCalc)
    {
        mouseCalc_ = mouseCalc;
    }

    /**
     * Rebuilt on each call from the row as it is now.
     */
    @Override
    public Map<String, IClickAction> getClickActionsMap()
    {
        // The same map object is returned on every call. A map got from an earlier call is emptied
        // and refilled here.
        clickActions_.clear();
        final IClickAction selectAction = new SelectClickAction();
        clickActions_.put(selectAction.getName(), selectAction);
        return clickActions_;
    }

    @Override
    public void clear()
    {
        clickActions_.clear();
    }

    /**
     * Covers the tick and the name of the row. It draws nothing of its own: the row's tick shows
     * whether the column is selected.
     */
    private final class SelectClickAction extends BaseClickAction
    {
        private SelectClickAction()
        {
            // The size and mouse calcs are taken as they are now, so their setters must run before
            // getClickActionsMap.
            super(sizeCalc_, mouseCalc_);
            final QueryColumn queryColumn = columnGlyph_.getQueryColumn();
            // The action sits where the row's tick was last drawn, so the row must have been drawn
            // before the action is built.
            setOrigin(columnGlyph_.getLastSelectIconOrigin());
            // Table and column names keep the keys of different rows apart, as in
            // "SelectClickAction.orders.id".
            setName(SelectClickAction.class.getSimpleName() + "." + queryColumn.getQueryTable().getName()
                    + "." + queryColumn.getName());
        }

        @Override
        protected int getWidth()
        {
            // The width spans the left margin and the name, so a click on either the tick or the
            // name hits the action.
            return QueryColumnGlyph.LEFT_MARGIN + columnGlyph_.getNameGlyph().getPreferredBounds().getWidth();
        }

        @Override
        public Collection<IDrawable> getDrawables()
        {
            return new ArrayList<>();
        }

        /**
         * The command is chosen at the click, from the select list as it is then.
         */
        @Override
        public void doAction()
        {
            final QueryColumn queryColumn = columnGlyph_.getQueryColumn();
            final Command command;
            // The list is read at each click, so clicking the same row again undoes the last
            // click.
            if (new ColumnInSelectCalc().isColumnInSelect(queryColumn))
                command = new RemoveSelectQueryColumnCmd(queryColumn);
            else
                command = new AddSelectQueryColumnCmd(queryColumn);
            // The chain is set before actionPerformed, since the command runs at that call.
            command.setCommandChain(CommandChain.getInstance());
            command.actionPerformed();
        }
    }
}
