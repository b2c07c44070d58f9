/*
 * Removes a named item from a collector after an optional JavaFX Yes/No confirmation, as an
 * undoable command. The item is looked up at construction so that undo can add that same object
 * back. The first run decides whether to remove and keeps the answer in removed_; redo, undo and
 * duplicate all follow that stored answer.
 */
package com.seltatro.obdadex.command.prompt;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.ui.IConfirmRemove;
import com.seltatro.obdadex.util.Validator;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

/**
 * Undoable command that removes an item from a collector once the user confirms it. An item that
 * says no confirmation is needed (IConfirmRemove) is removed at once; a redo never asks. Undo puts
 * the same item back.
 */
public class PromptCollectionRemove extends Command {
	private final Collector collector_;
	private final String mapNm_;
	private final String idfNm_;
	private final Identifiable idf_;
	private boolean hideIcon_ = false;
	private boolean removed_ = false;
	private final String cmdName_;

	public PromptCollectionRemove(Collector collector, String mapNm, String idfNm) {
		collector_ = collector;
		mapNm_ = mapNm;
		idfNm_ = idfNm;
		// Looked up before any removal, while the item is still in the collector, because undo
		// re-adds this object.
		idf_ = collector.get(mapNm, idfNm);
		cmdName_ = "Remove " + idfNm;
		setProps();
	}

	/**
	 * Whether the confirmation shows without its question icon.
	 */
	public void hideIcon(boolean hideIcon) {
		hideIcon_ = hideIcon;
	}

	@Override
	public void execute() {
		// The decision is made only when the state equals getStateDo(); in any other state the
		// earlier removed_ is reused without asking.
		if (getState() == getStateDo()) {
			removed_ = !needsConfirm() || confirm();
		}
		if (removed_) {
			collector_.remove(mapNm_, idfNm_);
		}
	}

	private boolean needsConfirm() {
		// Confirmation is skipped only for an item that implements IConfirmRemove and reports
		// false; every other item is confirmed.
		return !(idf_ instanceof IConfirmRemove) || ((IConfirmRemove) idf_).getConfirmRemove();
	}

	private boolean confirm() {
		Alert alert = new Alert(hideIcon_ ? AlertType.NONE : AlertType.CONFIRMATION,
				Validator.confirmRemoveMsg(collector_.getDisplayName(mapNm_), idfNm_), ButtonType.YES, ButtonType.NO);
		alert.initOwner(ParentFrameSvr.instance().getParentFrame());
		alert.setTitle("Confirm - " + cmdName_);
		alert.setHeaderText(null);
		// Any result other than the Yes button, including an empty one, counts as a refusal.
		return alert.showAndWait().filter(ButtonType.YES::equals).isPresent();
	}

	@Override
	protected void undo() {
		// A refused or skipped run removed nothing, so undo adds nothing back.
		if (removed_) {
			collector_.add(idf_);
		}
	}

	@Override
	public Command duplicate() {
		PromptCollectionRemove cmdNew = new PromptCollectionRemove(collector_, mapNm_, idfNm_, idf_, hideIcon_, removed_);
		cloneCommon(cmdNew);
		return cmdNew;
	}

	private PromptCollectionRemove(Collector collector, String mapNm, String idfNm, Identifiable idf,
			boolean hideIcon, boolean removed) {
		collector_ = collector;
		mapNm_ = mapNm;
		idfNm_ = idfNm;
		idf_ = idf;
		hideIcon_ = hideIcon;
		removed_ = removed;
		cmdName_ = "Remove " + idfNm;
		setProps();
	}

	@Override
	protected void setProps() {
		String display = getDoPrefix() + cmdName_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
