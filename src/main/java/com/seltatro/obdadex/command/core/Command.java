/*
 * Base of every undoable command, holding a state (do 0, undo 1, redo 2), an ordered list of
 * sub-commands, display properties, and an optional chain and post-process hook. actionPerformed
 * dispatches on the state, running the sub-commands and the subclass's execute or undo. It then
 * reports itself to the chain so the history can move. Subclasses supply execute and setProps, and
 * override undo and duplicate to take part in undo and redo.
 */
package com.seltatro.obdadex.command.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Command{
	// Members

	private int state_ = 0;

	private List<Command> subCommands_ = new ArrayList<>();

	private CommandChain chain_ = null;

	private boolean doAutoSave = true;

	private final Map<String,Object> props = new HashMap<String,Object>();

	private boolean enabled = true;

	private Runnable postProcess;

	// Values
	public static String NAME = "NAME";
	public static String SHORT_DESCRIPTION = "SHORT_DESCRIPTION";
	public static String LONG_DESCRIPTION = "LONG_DESCRIPTION";
	public static String MNEMONIC_KEY = "MNEMONIC_KEY";
	public static String SMALL_ICON = "SMALL_ICON";
	public static String ACCELERATOR_KEY = "ACCELERATOR_KEY";

	public void putValue(String key, Object value){props.put(key,value);}

	/**
	 * The prefix reflects the state at the moment it is read, so labels built in setProps carry
	 * the state set before that call.
	 */
	protected String getDoPrefix(){
		String prefix = "";

		if (getState() == getStateDo()){
			prefix = "";
		} else if (getState() == getStateUndo()){
			prefix = "Undo ";
		} else if (getState() == getStateRedo()){
			prefix = "Redo ";
		}

		return prefix;
	}

	public void setState(int state){
		state_ = state;
	}

	public Object getValue(String key){
		return props.get(key);
	}

	public Runnable getPostProcess(){ return postProcess; }

	public void setPostProcess(Runnable postProcess){
		this.postProcess = postProcess;
	}

	public void setCommandChain(CommandChain chain){
		chain_ = chain;
	}

	public CommandChain getCommandChain(){
		return chain_;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	public int getState(){
		return state_;
	}

	public static int getStateDo(){
		return 0;
	}

	public static int getStateUndo(){
		return 1;
	}

	public static int getStateRedo(){
		return 2;
	}

	public boolean isDoAutoSave(){
		return doAutoSave;
	}

	public void setDoAutoSave(boolean doAutoSave){
		this.doAutoSave = doAutoSave;
	}

	public void addSubCommand(Command sub){
		subCommands_.add(sub);
	}

	public ArrayList getSubCommands(){
		return new ArrayList<>(subCommands_);
	}

	public int getSubCommandCount(){
		return subCommands_.size();
	}

    /**
     * The list is copied, so later changes to either list stay separate; the sub-commands
     * themselves are shared.
     */
    protected void setSubCommands(List subs){
        subCommands_ = new ArrayList<Command>(subs);
    }

	// Abstract

	public abstract void execute();

	protected abstract void setProps();

	// Template

	protected void undo(){
		throw new UnsupportedOperationException("Unsupported. Implement in sub class.");
	}

	public Command duplicate(){
		throw new UnsupportedOperationException("Unsupported. Implement in sub class.");
	}

	// Protected

	protected void cloneCommon(Command newCommand){
		newCommand.setSubCommands(subCommands_);
		newCommand.setCommandChain(chain_);
		newCommand.setPostProcess(postProcess);
	}

	// Action Integration

	public void actionPerformed(){
		// On do or redo the sub-commands run first, in order, then this command. On undo this
		// command reverts first and then the sub-commands in reverse, so a group unwinds in the
		// opposite order it was applied.
		if ((getState() == getStateDo()) || (getState() == getStateRedo())){
			doSubs();
			execute();
		} else {
			undo();
			undoSubs();
		}

		if (chain_ != null){
			// Lets update the chain.
			chain_.updateState(this);
		}
	}
	

	// Private	

	private void doSubs(){
		for (Command sub : subCommands_) {
			sub.setState(getState());
			sub.actionPerformed();
		}
	}

	private void undoSubs(){
		for (int i=subCommands_.size()-1; i>=0; i--){
			Command sub = subCommands_.get(i);
			sub.setState(getState());
			sub.actionPerformed();
		}
	}
	
	
}
