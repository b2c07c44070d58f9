package com.seltatro.obdadex.command.idf;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RemoveManyFromCollector extends Command {
	private Collector collector_;
	private List<Identifiable> identifiables_;
	private String name_;

	/**
	 * Creates a new instance of RemoveManyFromCollector
	 *
	 * @param collector the collector
	 */
	public RemoveManyFromCollector(final Collector collector) {
		// Starts with an empty mutable list; entries are appended through addIdentifiable.
		this(collector, new ArrayList(), Command.getStateDo());
	}

	/**
	 * Instantiates a new remove many from collector.
	 *
	 * @param collector the collector
	 * @param identifiables the identifiables
	 */
	public RemoveManyFromCollector(Collector collector,
			List identifiables) {
		this(collector, identifiables, Command.getStateDo());
	}

	/**
	 * Creates a new instance of RemoveManyFromCollector
	 *
	 * @param collector the collector
	 * @param identifiables the identifiables
	 * @param state the command state
	 */
	public RemoveManyFromCollector(final Collector collector,
			final List identifiables, final int state) {
		collector_ = collector;
		// The given list is kept, not copied, so later changes to it affect this command.
		identifiables_ = identifiables;
		name_ = "Remove Many from: " + collector_.getName();
		setState(state);
		setProps();

		setCommandChain(CommandChain.getInstance());
	}

	/**
	 * Add an identifiable to be removed.
	 *
	 * @param identifiable the identifiable
	 */
	public void addIdentifiable(final Identifiable identifiable) {
		identifiables_.add(identifiable);
	}

	@Override
	public Command duplicate() {
		// The copy shares the same identifiables list.
		Command cmdNew = new RemoveManyFromCollector(collector_, identifiables_,
				Command.getStateDo());
		cloneCommon(cmdNew);

		return cmdNew;
	}

	@Override
	public void execute() {
		// Each item is removed on its own, so one failure does not stop the rest.
		for (Identifiable idf : identifiables_) {
			try {
				collector_.remove(idf.getMapName(), idf.getName());
			} catch (Exception e) {
				// failures for single identifiables are ignored
			}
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
	 * Adds all removed identifiables back to the collector.
	 */
	@Override
	protected void undo() {
		// Every listed item is re-added, including ones whose removal failed in execute.
		for (Iterator it = identifiables_.iterator(); it.hasNext();) {
			collector_.add((Identifiable) it.next());
		}
	}
}
