package com.seltatro.obdadex.element.implementation;

import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.ISortable;
import com.seltatro.obdadex.element.id.IStep;

import java.util.List;
import java.util.Set;

/**
 * A step that holds steps, in order. It has no execute object of its own, so a runner walks into
 * it; its comment heads its section of the script text.
 */
public class BasicScript extends BasicStep implements IScript {
	/**
	 * Every BasicStep starts at sort order 0, so steps left at that order stay in the order they
	 * were added.
	 */
	private final BasicOrderedMap steps_ = new BasicOrderedMap();

	public BasicScript(String name) {
		super(name);
	}

	public BasicScript(String name, String comment) {
		super(name);
		setComment(comment);
	}

	/**
	 * True when the script holds any step.
	 */
	@Override
	public boolean hasSubSteps() {
		return steps_.size() > 0;
	}

	@Override
	public void addAll(List<IStep> steps) {
		// Going through add gives each step this script as its parent and places it by its sort
		// order.
		for (IStep step : steps) {
			add(step);
		}
	}

	/**
	 * The step is appended and this script becomes its parent.
	 */
	@Override
	public void add(ISortable sortable) {
		setParent(sortable);
		steps_.add(sortable);
	}

	@Override
	public void addAtStart(ISortable sortable) {
		setParent(sortable);
		steps_.addAtStart(sortable);
	}

	@Override
	public void updateItem(ISortable oldItem, ISortable newItem) {
		setParent(newItem);
		steps_.updateItem(oldItem, newItem);
	}

	@Override
	public void remove(String name) {
		// The removed step keeps this script as its parent step.
		steps_.remove(name);
	}

	@Override
	public ISortable get(String name) {
		return steps_.get(name);
	}

	@Override
	public int size() {
		return steps_.size();
	}

	/**
	 * A copy of the steps in order, so steps may be removed while it is walked.
	 */
	@Override
	public List values() {
		return steps_.values();
	}

	@Override
	public Set keySet() {
		return steps_.keySet();
	}

	private void setParent(ISortable sortable) {
		// Only IStep items get a parent; other ISortable items are stored unchanged.
		if (sortable instanceof IStep) {
			((IStep) sortable).setParentStep(this);
		}
	}
}
