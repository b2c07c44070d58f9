/*
 * Undoable command that paints a list of colorable items with one fill colour. The colour each
 * item had is captured when the command is built. Execute applies the new colour to all of them,
 * undo writes each captured colour back, and an optional observer is told after both.
 */
package com.seltatro.obdadex.command.core;

import com.seltatro.obdadex.draw.color.IColorable2;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.ui.Color;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sets the fill colour of a list of colorables.
 */
public final class SetColor extends Command{
	private Color newColor_;

	private List colorables_;

	private Map oldColors_;

	private String key_;

	private String name_;

	private IObserver observer_;

	public SetColor(List colorables, Color newColor){
		colorables_ = colorables;
		newColor_ = newColor;
		setEnabled(!colorables_.isEmpty());
		setName();
		setProps();
		// Old colours are read here, so the command must be created before the items are
		// recoloured; otherwise undo would restore the new colour.
		oldColors_ = getOldColors();
	}

	/**
	 * @deprecated use SetColor(List colorables, Color newColor)
	 */
	@Deprecated
	public SetColor(List colorables, String key, Color newColor,
			Map oldColors){
		setValues(colorables, key, newColor);
		oldColors_ = oldColors;
	}

	public void setObserver(IObserver observer){
		observer_ = observer;
	}

	@Deprecated
	private void setValues(List colorables, String key, Color newColor){
		colorables_ = colorables;
		key_ = key;
		newColor_ = newColor;
		setEnabled(!colorables_.isEmpty());
		setName();
		setProps();
	}

	private void setName(){
		name_ = "Set Color";
	}

	private Map getOldColors(){
		Map oldColors = new HashMap();
		Iterator it = colorables_.iterator();
		while (it.hasNext()){
			IColorable2 colorable = (IColorable2) it.next();
			oldColors.put(colorable, colorable.getFillColor());
		}

		return oldColors;
	}

	public Command duplicate(){
		// The duplicate shares the captured map instead of re-reading colours, so undoing after a
		// redo still restores the colours from before the first run.
		SetColor cmdNew = new SetColor(colorables_, key_, newColor_,
				oldColors_);
		cmdNew.setObserver(observer_);
		cloneCommon(cmdNew);

		return cmdNew;
	}

	public void execute(){
		Iterator it = colorables_.iterator();
		while (it.hasNext()){
			IColorable2 colorable = (IColorable2) it.next();
			colorable.setFillColor(newColor_);
		}

		if (observer_ != null){
			observer_.update(new UpdateChain(this));
		}
	}

	protected void setProps(){
		String display = getDoPrefix() + name_;
		putValue(Command.NAME, display);
		putValue(Command.SHORT_DESCRIPTION, display);
		putValue(Command.LONG_DESCRIPTION, display);
	}

	protected void undo(){
		Iterator it = colorables_.iterator();
		while (it.hasNext()){
			IColorable2 colorable = (IColorable2) it.next();
			// Lookup uses the item's equals and hashCode; an item missing from the map gets a null
			// colour.
			Color oldColor = (Color) oldColors_.get(colorable);
			colorable.setFillColor(oldColor);
		}

		if (observer_ != null){
			observer_.update(new UpdateChain(this));
		}
	}

}
