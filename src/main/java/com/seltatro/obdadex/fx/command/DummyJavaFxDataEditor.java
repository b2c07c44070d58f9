package com.seltatro.obdadex.fx.command;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;

/**
 * Stands in for the data editor panel of the Swing version, which has no JavaFX form: the prompt
 * commands given it (PromptCollectionAdd, PromptCollectionUpdate) show the JavaFX dialog of the
 * item's kind instead. It holds no object or collector and has nothing to check.
 */
public final class DummyJavaFxDataEditor implements DataEditor {

	@Override
	public Identifiable getDataObject() {
		// Always null; this editor holds no object.
		return null;
	}

	@Override
	public Collector getCollector() {
		// Always null; there is no collector behind this editor.
		return null;
	}

	@Override
	public ITestResult validateData() {
		// Always passes, as there is no form whose entries could fail.
		return new DataEntryResult(true);
	}

	@Override
	public String getTitle() {
		// Empty, as no panel shows a title.
		return "";
	}

	@Override
	public void setSyncOnEdit(boolean syncOnEdit) {
	}

	@Override
	public Rectangle getPreferredBounds() {
		// Empty bounds, as there is no panel to size.
		return new Rectangle(0, 0);
	}
}
