package com.seltatro.obdadex.command.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Container for a group of sub-commands that need to be undoable by one action.
 */
public final class GroupCommand extends Command{
	private String name_;

	// Constructors

	public GroupCommand(List subCommands, String name){
		this(subCommands, name, Command.getStateDo());
	}

	/**
	 * The state is set before setProps so the display name gets the matching Undo or Redo prefix.
	 */
	public GroupCommand(List subCommands, String name, int state){
		Iterator it = subCommands.iterator();
		while (it.hasNext()){
			Command subCommand = (Command) it.next();
			addSubCommand(subCommand);
		}

		name_ = name;
		setState(state);
		setProps();
	}

	// Interface

	/**
	 * Not used; the sub-commands do the work.
	 */
	public void execute(){
	}

	public Command duplicate(){
		// The subcommands are shared with the original, not duplicated; only the group wrapper is
		// new.
		Command cmdNew = new GroupCommand(new ArrayList(getSubCommands()),
				name_, Command.getStateDo());
		cloneCommon(cmdNew);

		return cmdNew;
	}

	protected void setProps(){
		String display = getDoPrefix() + name_;
		putValue(Command.NAME, display);
		putValue(Command.SHORT_DESCRIPTION, display);
		putValue(Command.LONG_DESCRIPTION, display);
	}

	protected void undo(){
		// Undo is performed on subs.
	}
}
