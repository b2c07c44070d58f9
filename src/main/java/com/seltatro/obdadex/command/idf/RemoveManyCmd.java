/*
 * Removes many identifiables from several collectors as one undoable step. The constructor sorts
 * each group's items into sub-commands: every table gets its own RemoveTableCmd, and the other
 * items of a group are gathered into one RemoveManyFromCollector for that group's collector.
 * Execute runs the collector removals and then the table removals, and undo reverses the tables
 * first and then the collectors. Only the outer command is tied to the command chain.
 */
package com.seltatro.obdadex.command.idf;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.IdentifiableGroup;

import java.util.ArrayList;
import java.util.List;

public class RemoveManyCmd extends Command {

	private final List<IdentifiableGroup> identifiableGroups;

	private final Database db;

	/**
	 * Holds one entry per group that has at least one non-table item, and stays empty until
	 * buildSubCommands runs.
	 */
	private List<RemoveManyFromCollector> removeManyFromCollectorCmds =
			new ArrayList<RemoveManyFromCollector>();

	private List<RemoveTableCmd> removeTableCmds = new ArrayList<RemoveTableCmd>();

	/**
	 * Instantiates a new remove many cmd.
	 *
	 * @param identifiableGroups the identifiable groups
	 * @param db the database
	 */
	public RemoveManyCmd(List<IdentifiableGroup> identifiableGroups,
			Database db) {

		// Both fields are set before buildSubCommands, which reads identifiableGroups and db.
		this.identifiableGroups = identifiableGroups;
		this.db = db;

		setState(getStateDo());

		init();

		buildSubCommands();
	}

	private void init() {
		setProps();
		setCommandChain(CommandChain.getInstance());
	}

	/**
	 * Used only by duplicate: it takes the lists the original already built, so no new
	 * sub-commands are made and the copy works on the same sub-command objects.
	 */
	private RemoveManyCmd(List<IdentifiableGroup> identfiableGroups, Database db,
			List<RemoveManyFromCollector> removeManyFromCollectorCmds,
			List<RemoveTableCmd> removeTableCmds) {

		identifiableGroups = identfiableGroups;
		this.db = db;

		this.removeManyFromCollectorCmds = removeManyFromCollectorCmds;
		this.removeTableCmds = removeTableCmds;

		init();
	}

	@Override
	public void execute() {
		// Each sub-command runs through its own actionPerformed; none of them was given a command
		// chain when built.
		for (RemoveManyFromCollector removeFromCollectorCmd : removeManyFromCollectorCmds) {
			removeFromCollectorCmd.actionPerformed();
		}

		for (RemoveTableCmd removeTableCmd : removeTableCmds) {
			removeTableCmd.actionPerformed();
		}

	}

	private void buildSubCommands() {

		for (IdentifiableGroup group : identifiableGroups) {

			Collector collector = group.getCollector();
			// Created lazily, so a group with only tables adds no collector command. For example,
			// a group with two tables and three other items gives two RemoveTableCmds and one
			// RemoveManyFromCollector that holds the three items.
			RemoveManyFromCollector removeManyFromCollector = null;

			for (Identifiable identifiable : group.getIdentifiables()) {
				if (identifiable instanceof Table) {
					// tables get their own remove command
					RemoveTableCmd removeTableCmd = new RemoveTableCmd(db, (Table) identifiable);
					// The sub-command gets no command chain; only the outer command keeps one.
					removeTableCmd.setCommandChain(null);
					removeTableCmds.add(removeTableCmd);
				} else {
					// all other idfs of this group share one RemoveManyFromCollector command
					if (removeManyFromCollector == null) {
						removeManyFromCollector = new RemoveManyFromCollector(collector);
						removeManyFromCollector.setCommandChain(null);
						removeManyFromCollectorCmds.add(removeManyFromCollector);
					}

					removeManyFromCollector.addIdentifiable(identifiable);
				}
			}
		}
	}

	@Override
	protected void undo() {
		// Undo calls each sub-command's undo directly, tables first, which is the reverse of the
		// order execute uses.
		for (RemoveTableCmd removeTableCmd : removeTableCmds) {
			removeTableCmd.undo();
		}

		for (RemoveManyFromCollector removeFromCollectorCmd : removeManyFromCollectorCmds) {
			removeFromCollectorCmd.undo();
		}

	}

	@Override
	public Command duplicate() {
		Command cmdNew = new RemoveManyCmd(identifiableGroups, db,
				removeManyFromCollectorCmds, removeTableCmds);
		cloneCommon(cmdNew);

		return cmdNew;
	}

	@Override
	protected final void setProps() {
		String display = getDoPrefix() + "Remove Many";

		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}

}
