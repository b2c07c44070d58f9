/*
 * Keeps one process-wide undo history: a list of commands and an index pointing at the last
 * applied one. Commands enter the list through updateState, called by execute or by the command
 * itself when its chain is set. Undo and redo run a duplicate of the command at or after the
 * index, in undo or redo state, and the duplicate's own updateState call moves the index. Every
 * updateState notifies observers with an update chain and then runs the auto-save check.
 */
package com.seltatro.obdadex.command.core;

import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.javafx.root.SaveDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * For all command do/undo/redo functionality Uses Command pattern
 */
public final class CommandChain implements IObservable{

	private static final CommandChain INSTANCE = new CommandChain();

	private final List<Command> commands_ = new ArrayList<>();

	private final BasicObservable observable_ = new BasicObservable();

	/**
	 * Position of the last applied command. It is -1 once everything is undone and 0 on an empty
	 * list, where hasUndo still reports false because of the count check.
	 */
	private int index_;

	// Constructors

	private CommandChain(){}

	public static CommandChain getInstance(){ return INSTANCE; }

	// Public

	public void execute(Command command){
		// Runs the command and then records it unless running it already did, so a command that
		// throws is never added to the history.
		command.actionPerformed();
		postProcess(command);
		if (getCommandCount() == 0 || commands_.get(getMaxIndex()) != command){
			updateState(command);
		}
	}

	@Deprecated // Use execute method.
	public void processCommand(Command cmd){
		updateState(cmd);
	}

	public void updateState(Command command){
		if (command.getState() == Command.getStateDo()){
			addCommand(command);
		} else if (command.getState() == Command.getStateUndo()){
			// Not bounded here; getUndoCommand stops offering commands at index -1.
			index_--;
		} else if (command.getState() == Command.getStateRedo()){
			incrementIndex();
		}

		notifyObservers(new UpdateChain(command));

		SaveDatabase.checkAutoSave();
	}

	public void undo(){
		Command command = getUndoCommand();

		if (command != null){
			command.actionPerformed();
			postProcess(command);
		}
	}

	public void redo(){
		Command command = getRedoCommand();

		if (command != null){
			command.actionPerformed();
			postProcess(command);
		}
	}

	/**
	 * Forgets every command, as when another design opens.
	 */
	public void reset(){
		commands_.clear();
		index_ = 0;
		notifyObservers(null);
	}

	public boolean hasUndo(){ return getUndoCommand() != null; }

	public boolean hasRedo(){ return getRedoCommand() != null;  }

	// Private

	private void postProcess(Command command){
		if (command.getPostProcess() != null){
			command.getPostProcess().run();
		}
	}
	
	private Command getUndoCommand(){
		if (index_ >= 0 && getCommandCount() > 0){
			// A duplicate runs instead of the recorded command, so the recorded one keeps its do
			// state for later redos. The duplicate inherits this chain through cloneCommon and so
			// moves the index when it runs.
			Command cmd = commands_.get(index_).duplicate();
			cmd.setState(Command.getStateUndo());
			return cmd;
		} else {
			return null;
		}
	}

	private Command getRedoCommand(){
		if (index_ < getMaxIndex() && getCommandCount() > 0){
			Command cmd = commands_.get(index_ + 1).duplicate();
			cmd.setState(Command.getStateRedo());
			return cmd;
		} else {
			return null;
		}
	}

	private void addCommand(Command command){
		// Example: five commands with the index at 2 after two undos. Adding a new command removes
		// entries 4 and 3, appends the new one, and sets the index to 3.
		if (index_ < getMaxIndex()){
			// Drop the redo history, removing from the end.
			for (int i = getMaxIndex(); i > index_; i--) {
				commands_.remove(i);
			}
		}
		command.setCommandChain(this);
		commands_.add(command);
		index_ = getMaxIndex();
	}

	private int getCommandCount(){
		return commands_.size();
	}

	private int getMaxIndex(){
		return getCommandCount() - 1;
	}

	private void incrementIndex(){
		if (index_ < getMaxIndex()){
			index_++;
		}
	}

	// IObservable implementation

	public int getObserverCount(){
		return observable_.getObserverCount();
	}

	public void removeAllObservers(){
		observable_.removeAllObservers();
	}

	public void addObserver(IObserver observer){
		observable_.addObserver(observer);
	}

	public void notifyObservers(UpdateChain chain){
		if (chain == null){
			chain = new UpdateChain();
		}

		chain.add(this);

		observable_.notifyObservers(chain);
	}

	public void removeObserver(IObserver observer){
		observable_.removeObserver(observer);
	}

}
