package com.seltatro.obdadex.fx.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.idf.ISpecificIdfRemoveCmd;
import com.seltatro.obdadex.command.idf.RemoveTableCmd;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.Validator;

/**
 * Undoable command that removes a table, with its foreign keys and diagram glyphs, once the user
 * confirms it (unless the warning is turned off). The removal itself and its undo are those of
 * RemoveTableCmd.
 */
public class PromptRemoveTableCmd extends Command implements ISpecificIdfRemoveCmd
{
	private final Database db_;
	/**
	 * Null until setIdfDotNote sets it; execute does nothing without it.
	 */
	private Table table_ = null;
	private boolean showWarning_ = true;
	/** Does the removal; null until the user has confirmed it. */
	private Command removeCmd_ = null;
	private String cmdName_;

	public PromptRemoveTableCmd(Database db)
	{
		db_ = db;
		buildObject();
	}

	/**
	 * Used by duplicate; the copy shares the removal already done, so it can undo it.
	 */
	private PromptRemoveTableCmd(Database db, Table table, boolean showWarning, Command removeCmd)
	{
		db_ = db;
		table_ = table;
		showWarning_ = showWarning;
		removeCmd_ = removeCmd;
		buildObject();
	}

	@Override
	public void setIdfDotNote(String dotNote)
	{
		// Also renames the command, so its name shows the table.
		table_ = db_.getTableFromDotNote(dotNote);
		buildObject();
	}

	@Override
	public void setShowWarning(boolean showWarning)
	{
		showWarning_ = showWarning;
	}

	@Override
	public boolean getShowWarning()
	{
		return showWarning_;
	}

	private void buildObject()
	{
		cmdName_ = "Remove Table" + (table_ != null ? ": " + table_.getName() : "");
		setProps();
	}

	/**
	 * The warning is shown on the first run only; a redo removes the table again without asking.
	 */
	@Override
	public void execute()
	{
		// Without a table there is nothing to remove; the error is only logged.
		if (table_ == null)
		{
			LogUtil.logErr("PromptRemoveTableCmd.err: idfDotNote not set.");
			return;
		}
		if (getState() == getStateDo())
		{
			if (getShowWarning() && !GuiMessageHelper.showYesNoMsg(null, "Confirm - Remove Table",
					Validator.confirmRemoveMsg(db_.getDisplayName(Table.getClassName()), table_.getDotNote())))
			{
				// Declining leaves removeCmd_ null, so neither this run nor undo changes anything.
				return;
			}
			removeCmd_ = new RemoveTableCmd(db_, table_);
			// The removal is part of this command, so only this command goes in the history.
			removeCmd_.setCommandChain(null);
		}
		// Null here only when the user declined or no removal was made.
		if (removeCmd_ != null)
		{
			// The inner command follows this command's state, so a redo replays the same removal.
			removeCmd_.setState(getState());
			removeCmd_.actionPerformed();
		}
	}

	@Override
	protected void undo()
	{
		if (removeCmd_ != null)
		{
			// Undo goes through the inner command, which puts back what it removed.
			removeCmd_.setState(getStateUndo());
			removeCmd_.actionPerformed();
		}
	}

	@Override
	public Command duplicate()
	{
		// The copy shares removeCmd_, so undoing either one restores the same table.
		Command cmdNew = new PromptRemoveTableCmd(db_, table_, showWarning_, removeCmd_);
		cloneCommon(cmdNew);
		return cmdNew;
	}

	@Override
	protected void setProps()
	{
		String display = getDoPrefix() + cmdName_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
