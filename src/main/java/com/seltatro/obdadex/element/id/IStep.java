package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.ui.text.ILinefeedCtrl;

/**
 * A step holding an object to execute, with its skip flag, parent step,
 * comment, log entry and execution state.
 */
public interface IStep extends ISortable, ILinefeedCtrl {

	/**
	 * The payload the step runs; its type is up to the executor.
	 */
	public Object getExecuteObject();

	public void setExecuteObject(Object executeObject);

	/**
	 * When true, the step is to be passed over on execution.
	 */
	public boolean getSkip();

	public void setSkip(boolean skip);

	public IStep getParentStep();

	public void setParentStep(IStep parentStep);

	public String getComment();

	public void setComment(String comment);

	public String getLogEntry();

	public void setLogEntry(String logEntry);

	public void setWasExecuted(boolean wasExecuted);

	public boolean getWasExecuted();

}
