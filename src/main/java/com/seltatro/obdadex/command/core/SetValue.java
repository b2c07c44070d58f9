/*
 * Undoable command around a given setter: execute passes the new value and undo the old one, so
 * the caller must give the value in effect before the change as oldValue. The label is the given
 * name after the do prefix.
 */
package com.seltatro.obdadex.command.core;

import java.util.function.Consumer;

/**
 * Sets a value through its setter, such as a diagram's ER notation; undo sets the old value back.
 */
public final class SetValue<T> extends Command{
	private final String name_;

	private final Consumer<T> setter_;

	private final T oldValue_;

	private final T newValue_;

	public SetValue(String name, Consumer<T> setter, T oldValue, T newValue){
		name_ = name;
		setter_ = setter;
		oldValue_ = oldValue;
		newValue_ = newValue;
		setProps();
	}

	public Command duplicate(){
		Command cmdNew = new SetValue<>(name_, setter_, oldValue_, newValue_);
		cloneCommon(cmdNew);

		return cmdNew;
	}

	public void execute(){
		setter_.accept(newValue_);
	}

	protected void setProps(){
		String display = getDoPrefix() + name_;
		putValue(Command.NAME, display);
		putValue(Command.SHORT_DESCRIPTION, display);
		putValue(Command.LONG_DESCRIPTION, display);
	}

	protected void undo(){
		setter_.accept(oldValue_);
	}
}
