/*
 * Keeps one script step's state as plain fields that a runner and its owning script read and set,
 * from what to execute to whether it was skipped or ran.
 */
package com.seltatro.obdadex.element.implementation;

import com.seltatro.obdadex.element.id.IStep;

/**
 * A script step. Its execute object is the SQL text to run; a step made with a name only has
 * none.
 */
public class BasicStep extends BasicSortable implements IStep {
	private Object executeObject_;
	private boolean skip_;
	/**
	 * Null until a caller sets it; BasicScript sets it to itself when the step is added.
	 */
	private IStep parentStep_;
	private String comment_;
	private String logEntry_;
	private boolean wasExecuted_;
	private boolean omitLineFeed_;

	public BasicStep(String name) {
		// Every step starts at sort order 0, so BasicOrderedMap.add places each new step after all
		// earlier ones and steps run in the order they were added.
		super(name, 0);
	}

	public BasicStep(String name, String executeText) {
		this(name);
		// The text becomes the execute object; the name-only constructor leaves it null, as for a
		// BasicScript that only holds steps.
		executeObject_ = executeText;
	}

	@Override
	public Object getExecuteObject() {
		return executeObject_;
	}

	@Override
	public void setExecuteObject(Object executeObject) {
		executeObject_ = executeObject;
	}

	@Override
	public boolean getSkip() {
		return skip_;
	}

	@Override
	public void setSkip(boolean skip) {
		skip_ = skip;
	}

	@Override
	public IStep getParentStep() {
		return parentStep_;
	}

	@Override
	public void setParentStep(IStep parentStep) {
		parentStep_ = parentStep;
	}

	@Override
	public String getComment() {
		return comment_;
	}

	@Override
	public void setComment(String comment) {
		comment_ = comment;
	}

	@Override
	public String getLogEntry() {
		return logEntry_;
	}

	@Override
	public void setLogEntry(String logEntry) {
		logEntry_ = logEntry;
	}

	@Override
	public void setWasExecuted(boolean wasExecuted) {
		wasExecuted_ = wasExecuted;
	}

	@Override
	public boolean getWasExecuted() {
		return wasExecuted_;
	}

	@Override
	public boolean getOmitLineFeed() {
		return omitLineFeed_;
	}
}
