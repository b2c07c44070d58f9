/*
 * Undoable command that replaces a value on a settable owner. Execute passes the new value to set
 * and undo passes the old one back; either value may be null and is passed as is.
 */
package com.seltatro.obdadex.command.core;

import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.Settable;
import com.seltatro.obdadex.util.FileHelper;

/**
 * Allows a property to have a value get set ensures easy commanding
 */
public final class SetProperty extends Command{
	private Settable settable_;

	private Identifiable oldProperty_;

	private Identifiable newProperty_;

	private String name_;

	public SetProperty(Settable settable, Identifiable oldProperty, Identifiable
					   newProperty){
		this(settable, oldProperty, newProperty, Command.getStateDo());
	}

	public SetProperty(Settable settable, Identifiable oldProperty, Identifiable
					   newProperty, int state){
		settable_ = settable;
		oldProperty_ = oldProperty;
		newProperty_ = newProperty;

		setNameDisp();
		setState(state);
		setProps();
	}

	// Private

	private void setNameDisp(){
		// Example: with an old property named PK_T the name is the label, a space and PK_T. With
		// no old property the new one's name is used, and with neither it is just the label and a
		// space.
		String strUpdate = FileHelper.getRes("update.label") + " ";

		if (oldProperty_ != null){
			name_ = strUpdate + oldProperty_.getName();
		} else if (newProperty_ != null){
			name_ = strUpdate + newProperty_.getName();
		} else {
			name_ = strUpdate;
		}
	}

	public Command duplicate(){
		// The duplicate always starts in do state; the chain sets undo or redo on it afterwards.
		Command cmdNew = new SetProperty(settable_, oldProperty_,
				newProperty_);
		cloneCommon(cmdNew);

		return cmdNew;
	}

	public void execute(){
		settable_.set(newProperty_);
	}

	protected void setProps(){
		String display = getDoPrefix() + name_;
		putValue(Command.NAME, display);
		putValue(Command.SHORT_DESCRIPTION, display);
		putValue(Command.LONG_DESCRIPTION, display);
	}

	protected void undo(){
		settable_.set(oldProperty_);
	}

}
