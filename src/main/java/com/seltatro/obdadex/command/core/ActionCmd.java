/*
 * Adapts an Action to the command framework: its name and descriptions are copied into the
 * command's properties once at construction. Executing calls the action with a null event, and
 * undo does nothing.
 */
package com.seltatro.obdadex.command.core;

public class ActionCmd extends Command{
	private Action action_;

	// Constructors
	public ActionCmd(Action action){
		action_ = action;
		setProps();
	}

	public void execute(){
		action_.actionPerformed(null);
	}

	// Not supported.
	protected void undo(){	}

	protected void setProps(){
		putValue(Command.NAME, action_.getName());
		putValue(Command.SHORT_DESCRIPTION, action_.getShortDescription());
		putValue(Command.LONG_DESCRIPTION, action_.getLongDescription());
	}

	public Command duplicate(){
		ActionCmd cmdNew = new ActionCmd(action_);
		cloneCommon(cmdNew);
		return cmdNew;
	}
}
