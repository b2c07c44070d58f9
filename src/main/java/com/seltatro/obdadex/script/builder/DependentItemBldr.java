/*
 * Extends a finished change script with steps that recreate stored procedures and views depending
 * on tables the script rebuilds, for PostgreSQL only. addRebuildItemsScript drives the flow.
 * setRebuiltTableNames gathers table names from sub-scripts, and the script is rendered to text
 * once. getDependentProcs and getDependentViews then scan every schema of the new database for
 * items whose source names a rebuilt table and whose DDL is not already in that text. Finally the
 * two addRebuild methods append one sub-script each, procedures before views.
 */
package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.JdbcScriptCtrl;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DependentItemBldr
 * 
 * Finds stored procedures and views that refer to tables rebuilt earlier in a
 *  script and adds steps to recreate them (PostgreSQL only).
 */
public final class DependentItemBldr {
	private JdbcConfig config_;
	/**
	 * Renders the script to the plain text that the DDL checks search.
	 */
	private JdbcScriptCtrl scriptCtrl_;
	
	public DependentItemBldr (JdbcConfig config) {
		scriptCtrl_ = new JdbcScriptCtrl();
		config_ = config;
	}
	
	public void addRebuildItemsScript (final IScript dbScript, final Database newDatabase) {
		// Dependent items are only rebuilt for PostgreSQL
		if (config_.isPsql()) {
			// Filled in place by the recursive walk; names keep script order, and a table rebuilt
			// in two sub-scripts appears twice.
			final List rebuiltTableNames = new ArrayList();
			setRebuiltTableNames(dbScript, rebuiltTableNames);
			// Rendered after the names are gathered but before any rebuild step is added, so the
			// DDL checks see only the script's own commands and not the new steps.
			final String scriptExecText = scriptCtrl_.asRunnableText(dbScript);
			List dependentProcs = getDependentProcs(newDatabase, rebuiltTableNames, scriptExecText);
			List dependentViews = getDependentViews(newDatabase, rebuiltTableNames, scriptExecText);
			addRebuildProcScript(dbScript, dependentProcs, newDatabase);
			addRebuildViewScript(dbScript, dependentViews, newDatabase);
		}
 	}
	
	public void setRebuiltTableNames (final IScript dbScript, final List rebuiltTableNames) {
		final Iterator it = dbScript.values().iterator();
		while (it.hasNext()) {
			final Object obj = it.next();
			if (obj instanceof IScript) {
				final IScript subScript = (IScript)obj;
				final String scriptName = subScript.getName();
				// A sub-script whose name holds this marker counts as a table rebuild and is not
				// searched further; any other sub-script is walked recursively, and steps that are
				// not scripts are ignored.
				int i = scriptName.indexOf("Rebuild Table:");
				if (i >= 0) {
					// The third space-separated word is taken as the table name, e.g. "Rebuild
					// Table: Orders" splits into Rebuild, Table: and Orders, giving Orders.
					String tableName = scriptName.split(" ")[2];
					rebuiltTableNames.add(tableName.trim());
				} else {
					setRebuiltTableNames(subScript, rebuiltTableNames);
				}
			}
		}
		
		
	}
	
    private List getDependentProcs (final Database newDatabase, final List rebuiltTableNames, final String dbScriptText) {
    		final List dependentProcs = new ArrayList();
    		Iterator itSch = newDatabase.values(Schema.getClassName()).iterator();
        while (itSch.hasNext()) {
        		Schema schema = (Schema)itSch.next();
        		Iterator itItem = schema.values(Proc.getClassName()).iterator();
			while (itItem.hasNext()) {
				Proc proc = (Proc)itItem.next();
				
				String procName = getForEngNm(proc);
				
				boolean inPreviousDdl;
				List ddlCmds = new ArrayList();
				// These prefixes are matched case-sensitively as substrings of the rendered
				// script, so a proc is skipped only when the script spells its DDL exactly this
				// way.
				ddlCmds.add("CREATE OR REPLACE function " + procName);
				ddlCmds.add("CREATE function " + procName);
				ddlCmds.add("DROP function " + procName);
				inPreviousDdl = hasPreviousDdl(dbScriptText, ddlCmds);
					
				// If the function is already created or dropped in the script, it is not added again
				if (!inPreviousDdl && getSrcRefsTable(proc.getSource(), rebuiltTableNames)) {
					dependentProcs.add(proc);
				}
			}
        }
    		return dependentProcs;
    }
    
    private List getDependentViews (final Database newDatabase, final List rebuiltTableNames, final String dbScriptText) {
		final List dependentViews = new ArrayList();
		Iterator itSch = newDatabase.values(Schema.getClassName()).iterator();
        while (itSch.hasNext()) {
    		Schema schema = (Schema)itSch.next();
    		Iterator itItem = schema.values(View.getClassName()).iterator();
			while (itItem.hasNext()) {
				View view = (View)itItem.next();
				String viewName = getForEngNm(view);

				boolean inPreviousDdl;
				List ddlCmds = new ArrayList();
				ddlCmds.add("CREATE VIEW " + viewName);
				ddlCmds.add("DROP VIEW " + viewName);
				// Both bare and schema-qualified forms are tried, so a view named either way in
				// the script text counts as already handled.
				ddlCmds.add("CREATE VIEW " + schema.getName() + "." + viewName);
				ddlCmds.add("DROP VIEW " + schema.getName() + "." + viewName);
				inPreviousDdl = hasPreviousDdl(dbScriptText, ddlCmds);
				
				if (!inPreviousDdl) {
					String sql = view.getSql();
					if (getSrcRefsTable(sql, rebuiltTableNames)) {
						dependentViews.add(view);
					}
				}
			}
        }
        return dependentViews;
	}
    
    private boolean getSrcRefsTable (final String rawSrc, final List rebuiltTableNames) {
    		// Punctuation is removed and the source is lowercased, and each table name is
    		// lowercased below, so the match ignores case.
    		final String cleanSrc = " " + StrHelper.removePunctuation(rawSrc).toLowerCase() + " ";
    		boolean found = false;
    		Iterator itNames = rebuiltTableNames.iterator();
    		// Stops at the first rebuilt name found; an empty name list gives false.
    		while (!found && itNames.hasNext()) {
    			// Padding with spaces makes this a whole-word match: "order" does not match inside
    			// "orders"; the source is padded too, so a name at its very start or end is
    			// still found.
    			String tableName = " " + (String)itNames.next() + " ";
    			if (cleanSrc.indexOf(tableName.toLowerCase()) >= 0) {
    				found = true;
    			}
    		}
    		return found;
    }
    
    private void addRebuildProcScript (final IScript dbScript, final List dependentProcs, final Database db) {
		ProcScriptBldr scriptBldr = new ProcScriptBldr(db, config_);
		db.getDisplayPlural(Proc.getClassName());
		
		String enterString = "\n";
		// The section header becomes the sub-script's second constructor argument, led by a
		// newline.
		final String comment = enterString + StrHelper.getSectionStringShort("Rebuild Dependent Procedures");
		final IScript rebuildScript = new BasicScript ("Dependent Procedures",
				                                           comment);
		final Iterator it = dependentProcs.iterator();
		while (it.hasNext()) {
			Proc proc = (Proc)it.next();
			// Each dependent proc gives one step, built with null as the first argument and the
			// proc as the second, in the order the procs were found.
			rebuildScript.add(scriptBldr.getStep(null, proc));
		}
		// An empty sub-script is not added, so a script with no dependent procs gains no section
		// header.
		if (rebuildScript.hasSubSteps())
			ScriptUtil.addNotNullStep(dbScript, rebuildScript);
	}
	
	
	private void addRebuildViewScript (final IScript dbScript, final List dependentViews, final Database db) {
		ViewScriptBuilder scriptBldr = new ViewScriptBuilder(db, config_);
		db.getDisplayPlural(View.getClassName());
		
		String enterString = "\n";
		final String comment = enterString + StrHelper.getSectionStringShort("Rebuild Dependent Views");
		final IScript rebuildScript = new BasicScript ("Dependent Views",
				                                           comment);
		final Iterator it = dependentViews.iterator();
		while (it.hasNext()) {
			View view = (View)it.next();
			rebuildScript.add(scriptBldr.getStep(null, view));
		}
		if (rebuildScript.hasSubSteps())
			ScriptUtil.addNotNullStep(dbScript, rebuildScript);
	}
	
	

	// Checks only a partial strings as referred to in the generic ddlCmds list passed in 
	private boolean hasPreviousDdl (final String dbScriptText, final List ddlsCmds) {
		boolean found = false;
		final Iterator it = ddlsCmds.iterator();
		while (it.hasNext() && !found) {
			String ddl = (String)it.next();
			// Returns true on the first command found anywhere in the text, and false for an empty
			// command list.
			if (dbScriptText.indexOf(ddl) >= 0) {
				found = true;
			}
		}
		return found;
	}
	
	private String getForEngNm (Proc proc) {
		// Names flagged by the DBMS check are wrapped by StrHelper before the search, so the DDL
		// strings built from them use that wrapped form.
		final boolean doDblQuote = config_.getDbms().checkDblQuotePsqlNm(proc.getName());
		if (doDblQuote)
			return StrHelper.getDblEnquotedBracketNm(proc.getName());
		else
			return proc.getName();
	}

	private String getForEngNm (View view) {
		return config_.getForEngNmMaybeDotNoted(view);
	}
}
