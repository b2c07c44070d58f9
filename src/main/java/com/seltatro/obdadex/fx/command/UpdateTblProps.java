/*
 * Sets a table's comment and table options as an undoable command. The public constructor reads
 * the old values from the table when it is built, so it has to be created before the table is
 * changed. The private constructor, used by duplicate, takes all four values as given. execute and
 * undo each set the options first and then the comment.
 */
package com.seltatro.obdadex.fx.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Table;

public class UpdateTblProps extends Command
{
	//	fields
	private Table tbl_;
	private String oldCmm_;
	private String newCmm_;

	private String oldTblOpts_;
	private String newTblOpts_;

	private String cmdName_;


	/**
	 * Constructs a UpdateTblProps Command.
	 *
	 * @param tbl The Table being edited.
	 * @param newCmm The post-update comment.
	 * @param newTblOpts The post-update table options.
	 */
	public UpdateTblProps(Table tbl,
	                      String newCmm, String newTblOpts)
	{
		super();
		newCmm_ = newCmm;
		newTblOpts_ = newTblOpts;

		tbl_ = tbl;
		oldCmm_ = tbl_.getComment();
		oldTblOpts_ = tbl_.getTableOptions();
		buildObject();
	}

	/**
	 * This constructor does not call buildObject, so it neither sets cmdName_ nor calls setProps.
	 */
	private UpdateTblProps(Table tbl,
	                       String oldCmm, String oldTblOpts,
	                      String newCmm, String newTblOpts)
	{
		super();

		tbl_ = tbl;
		oldCmm_ = oldCmm;
		oldTblOpts_ = oldTblOpts;
		newCmm_ = newCmm;
		newTblOpts_ = newTblOpts;
	}


	private void buildObject()
	{
		// For example, a table named "orders" shows as the do prefix followed by "Update Table
		// Props: orders".
		cmdName_ = "Update Table Props: " + tbl_.getName();
		setProps();
	}

	public void execute()
	{
		tbl_.setTableOptions(newTblOpts_);
		tbl_.setComment(newCmm_);
	}

	protected void undo()
	{
		tbl_.setTableOptions(oldTblOpts_);
		tbl_.setComment(oldCmm_);
	}

	public Command duplicate()
	{
		Command cmdNew = new UpdateTblProps(tbl_, oldCmm_, oldTblOpts_,
				newCmm_, newTblOpts_);
		cloneCommon(cmdNew);

		return cmdNew;
	}

	protected void setProps()
	{
		//	TODO i18n
		String display = getDoPrefix() + cmdName_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
