package com.seltatro.obdadex.fx.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Schema;

/**
 * Undoable command that swaps a schema's comment between the old and new values it was given.
 */
public class UpdateSchProps extends Command
{
	//	fields
	private Schema schema_;
	private String oldCmm_;
	private String newCmm_;
	private String cmdName_;


	/**
	 * Constructs a UpdateSchProps Command.
	 *
	 * @param schema The Schema being edited.
	 * @param oldCmm The pre-update comment.
	 * @param newCmm The post-update comment.
	 */
	public UpdateSchProps(Schema schema, String oldCmm, String newCmm)
	{
		super();
		schema_ = schema;
		oldCmm_ = oldCmm;
		newCmm_ = newCmm;
		buildObject();
	}

	private void buildObject()
	{
		cmdName_ = "Update Schema Props: " + schema_.getName();
		setProps();
	}

	public void execute()
	{
		schema_.setComment(newCmm_);
	}

	protected void undo()
	{
		schema_.setComment(oldCmm_);
	}

	public Command duplicate()
	{
		// The copy keeps the same old and new comments, so its undo restores the same value as
		// this one.
		Command cmdNew = new UpdateSchProps(schema_, oldCmm_, newCmm_);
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
