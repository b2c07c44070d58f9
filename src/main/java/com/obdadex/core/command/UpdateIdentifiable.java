/*
 * Replaces one item with another in the collector that the old item reports, as an undoable
 * command made through the nested Builder. Execute swaps old for new and logs the detail when the
 * result did not pass; undo swaps them back without checking.
 */
package com.obdadex.core.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.LogUtil;

/**
 * Undoable command that replaces an item with a new version of it in the item's collector (e.g. a
 * column in its table). Built through its Builder.
 */
public final class UpdateIdentifiable extends Command {
	private final Collector collector;
	private final Identifiable oldIdf;
	private final Identifiable newIdf;

	private UpdateIdentifiable(Identifiable oldIdf, Identifiable newIdf) {
		// Read from the old item when constructed, and read again for each duplicate, since
		// duplicate calls this constructor.
		this.collector = oldIdf.getCollector();
		this.oldIdf = oldIdf;
		this.newIdf = newIdf;
		setProps();
	}

	@Override
	public void execute() {
		// A failed update is only logged, so a later undo still calls updateItem with the new and
		// old items swapped.
		ITestResult result = this.collector.updateItem(this.oldIdf, this.newIdf);
		if (!result.getPassed()) {
			LogUtil.logErr("UpdateIdentifiable failed: " + result.getDetail());
		}
	}

	@Override
	protected void undo() {
		this.collector.updateItem(this.newIdf, this.oldIdf);
	}

	@Override
	public Command duplicate() {
		Command cmdNew = new UpdateIdentifiable(this.oldIdf, this.newIdf);
		cloneCommon(cmdNew);
		return cmdNew;
	}

	@Override
	protected void setProps() {
		// The label uses the old item's name, so a rename shows the name from before the change.
		String display = getDoPrefix() + "Update " + this.oldIdf.getName();
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}

	/**
	 * Builds the command for an item that has a collector.
	 */
	public static final class Builder {
		private final Identifiable oldIdf;
		private final Identifiable newIdf;

		private Builder(Identifiable oldIdf, Identifiable newIdf) {
			this.oldIdf = oldIdf;
			this.newIdf = newIdf;
		}

		public static Builder newInstance(Identifiable oldIdf, Identifiable newIdf) {
			return new Builder(oldIdf, newIdf);
		}

		public UpdateIdentifiable build() {
			return new UpdateIdentifiable(this.oldIdf, this.newIdf);
		}
	}
}
