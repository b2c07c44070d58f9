package com.seltatro.obdadex.command.idf;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.rename.IRenameTrackable;
import com.seltatro.obdadex.rename.RenameManager;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

/**
 * @deprecated
 * A class encapsulating the command needed to update an element in the collector
 */
@Deprecated
public final class UpdateInCollector extends Command {
	private Collector collector_;
	private Identifiable oldIdf_;
	private Identifiable newIdf_;
	private String name_;
	private RenameManager renameMgr_ = null;
	private String renameId_;

	/**
	 * Creates a new instance
	 *
	 * @param collector the collector owning the element
	 * @param oldIdf the old item
	 * @param newIdf the new item
	 */
	public UpdateInCollector(final Collector collector,
                           final Identifiable oldIdf, final Identifiable newIdf) {
		this(collector, oldIdf, newIdf, Command.getStateDo());
	}

	/**
	 * Creates a new instance
	 *
	 * @param collector the collector owning the element
	 * @param oldIdf the old item
	 * @param newIdf the new item
	 * @param state the command state
	 */
	public UpdateInCollector(final Collector collector,
                           final Identifiable oldIdf, final Identifiable newIdf, final int state) {
		collector_ = collector;
		oldIdf_ = oldIdf;
		newIdf_ = newIdf;

		// idf can be integers ID numbers - we don't want that. we want
		// some text.
		String idfNm = oldIdf.getName();
		// A numeric name would give a label like "Update 42", so the map name is used instead.
		if (StrHelper.isInteger(idfNm)) {
			idfNm = oldIdf.getMapName();
		}

		name_ = "Update " + idfNm;

		setState(state);
		setProps();
	}

	/**
	 * Creates and runs an update command with auto save enabled.
	 *
	 * @param collector the collector
	 * @param oldIdf the old item
	 * @param newIdf the new item
	 * @param cmdChain the command chain
	 * @param renameMgr the rename manager holding rename data.
	 */
	public static void doUpdate(Collector collector, Identifiable oldIdf,
			Identifiable newIdf, CommandChain cmdChain, RenameManager renameMgr) {

		doUpdate(collector, oldIdf, newIdf, cmdChain, renameMgr, true);
	}

	/**
	 * Creates a new command and invokes the actionPerformed() method of that after setting
	 * the relevent parameters.
	 *
	 * @param collector the collector object to which this element belongs
	 * @param oldIdf oldItem
	 * @param newIdf the new item
	 * @param cmdChain the command chain
	 * @param renameMgr the rename manager holding rename data.
	 * @param doAutoSave whether auto save is enabled for the command
	 */
	public static void doUpdate(Collector collector, Identifiable oldIdf,
			Identifiable newIdf, CommandChain cmdChain, RenameManager renameMgr,
			boolean doAutoSave) {

		UpdateInCollector updateCommand;

		// The command is built in the do state and run at once through the chain.
		updateCommand = new UpdateInCollector(collector, oldIdf, newIdf);
		updateCommand.setCommandChain(cmdChain);
		updateCommand.setRenameMgr(renameMgr);
		updateCommand.setDoAutoSave(doAutoSave);

		updateCommand.actionPerformed();
	}

	/**
	 * Sets the rename manager for renaming along with update if necessary
	 *
	 * @param renameMgr the rename manager
	 */
	public void setRenameMgr(final RenameManager renameMgr) {
		renameMgr_ = renameMgr;
	}

	/**
	 * Sets the rename id for the rename manager
	 *
	 * @param renameId the rename id in rename manager
	 */
	public void setRenameId(final String renameId) {
		renameId_ = renameId;
	}

	@Override
	public Command duplicate() {
		// The copy is given the rename id of this command, so undoing it removes the same rename.
		UpdateInCollector cmdNew = new UpdateInCollector(collector_, oldIdf_,
				newIdf_);

		cmdNew.setRenameMgr(renameMgr_);
		cmdNew.setRenameId(renameId_);

		cloneCommon(cmdNew);

		return cmdNew;
	}

	/**
	 * Updates the specified item with the new version.
	 */
	@Override
	public void execute() {
		// Only a passed update is tracked for renames; a failure is logged and not shown.
		ITestResult result = collector_.updateItem(oldIdf_, newIdf_);
		if (result.getPassed()) {
			if (renameMgr_ != null && newIdf_ instanceof IRenameTrackable) {
				String oldName = oldIdf_.getName();
				String newName = newIdf_.getName();

				// Tracking happens only when the name really changed; addRename returns null, so
				// renameId_ becomes null.
				if (!oldName.equals(newName)) {
					renameId_ = RenameIdf.addRename((IRenameTrackable)newIdf_, collector_, renameMgr_, oldName, newName, null);
				}
			}
		}
		else {
			LogUtil.logErr("UpdInColl.updateItem() failed: "
					+ result.getDetail());
		}
	}

	@Override
	protected void setProps() {
		String display = getDoPrefix() + name_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}

	/**
	 * Undoes the udpate.
	 */
	@Override
	protected void undo() {
		// Swapping the arguments reverses the update; the result of this call is ignored.
		collector_.updateItem(newIdf_, oldIdf_);

		// if there was a rename manager, ask it to remove the rename tha would have
		// happened.
		if (renameMgr_ != null && renameId_ != null) {
			renameMgr_.removeRename(renameId_);
		}
	}

	@Override
	public String toString() {
		return "UpdateInCollector{" + "collector_=" + collector_ + "oldIdf_=" + oldIdf_
				+ "newIdf_=" + newIdf_ + "name_=" + name_ + "renameMgr_=" + renameMgr_
				+ "renameId_=" + renameId_ + "}";
	}

}
