/*
 * Contract for a glyph's click action controller: toggling activity, rebuilding and clearing its
 * actions, and exposing their drawables and mouse presses.
 */
package com.seltatro.obdadex.sketch.command.clickAction.ctrl;

import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.Collection;

import javafx.scene.input.MouseEvent;

@Deprecated
public interface IClickActionCtrl {
	void setIsActive(boolean isActive);
	Collection<IClickAction> getClickActions();
	void checkClearClickActions();
	void refresh();
	Collection<IDrawable> getDrawables();
	boolean mouseDown(MouseEvent e);
}
