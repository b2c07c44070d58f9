package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.auto.sequence.AutoSequenceGenerator;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Version;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.util.Iterator;
import java.util.List;

/**
 * DbResetScriptBldr
 * 
 * Creates a database script which is used to drop all objects from the database.
 */
public class DbResetScriptBldr {
	private JdbcConfig config;
	
	public IScript getResetScript (Database db, JdbcConfig config) {
		this.config = config;

		final String dbName = db.getName();
		
		IScript mainScript = new BasicScript (dbName + " Reset Script",
												dbName + " Reset Script");
		List<ForeignKey> fks;
		ForeignKeyScriptBuilder fkBuilder = new ForeignKeyScriptBuilder(db, config);
		fks = db.getAllForeignKeys();
		
		// Foreign keys are dropped first so that the views, tables and sequences after them can be
		// dropped without constraint errors.
		if (config.isMySql()) {
			// MySQL: foreign keys are only removed when the server version is known and at least the minimum version
			Version version = config.getVersion();
			// Compared by getVersionValue, so an unknown server version (null) skips foreign key
			// removal entirely.
			Version minVersion = new Version (0, new Integer(4), new Integer(1), null, null, null, null);
			if (version != null && version.getVersionValue() >= minVersion.getVersionValue()) 
				ScriptUtil.addNotNullStep(mainScript, fkBuilder.getRemoveManyScript(fks));
		} else {
			// Remove all foreign keys at start of script
			ScriptUtil.addNotNullStep(mainScript, fkBuilder.getRemoveManyScript(fks));
		}
		
		
		SchemaScriptBldr schBldr = new SchemaScriptBldr(db, config);
		SequenceScriptBldr seqBldr = new SequenceScriptBldr(config);
		ViewScriptBuilder viewBuilder = new ViewScriptBuilder(db, config);
		TableScriptBuilder tableBuilder = new TableScriptBuilder(db, config);
		ProcScriptBldr procBuilder = new ProcScriptBldr(db, config);
		
		// SQL Server: drop the Research schema before anything else
		if (config.isSqlSvr()) {
			final Schema schResearch = new Schema("Research");
	        IStep schDropStep = schBldr.getStep(schResearch, null);
	        mainScript.add(schDropStep);
		}

		// Remove all views at top of script
		final List views = db.getAllViews();
		ScriptUtil.addNotNullStep(mainScript, viewBuilder.getRemoveManyScript(views));
		
		// Remove all schemas in turn and all elements within
		final Iterator itSch = db.values(Schema.getClassName()).iterator();
		while (itSch.hasNext()) {
			Schema schema = (Schema)itSch.next();
			@SuppressWarnings("unchecked")
			final List seqs = schema.values(Sequence.getClassName());

			// PostgreSQL: drop all triggers of the schema's tables
			if (config.isPsql()) {
			    final String scriptNm = ("Drop Triggers: " + schema.getName());
			    final IScript trgScript = new BasicScript(scriptNm   ,    scriptNm);
			    final Iterator itTbl = schema.values(Table.getClassName()).iterator();
			    while (itTbl.hasNext()) {
			        final Table table = (Table)itTbl.next();
			        final TriggerScriptBuilder trgBldr = new TriggerScriptBuilder(table, config);
			        final Iterator itTrg = table.values(Trigger.getClassName()).iterator();
			        while (itTrg.hasNext()) {
			            final Trigger trg = (Trigger)itTrg.next();
			            final IStep step = trgBldr.getStep(trg, null);
			            trgScript.add(step);
			        }
			    }
			    ScriptUtil.addNotNullStep(mainScript, trgScript);
			}
			
			// Remove all procs
			final List procs = schema.values(Proc.getClassName());
			ScriptUtil.addNotNullStep(mainScript, procBuilder.getRemoveManyScript(procs));
			
			// Remove all tables
			tableBuilder.setAllowDrop(true);
			final List tables = schema.values(Table.getClassName());
			ScriptUtil.addNotNullStep(mainScript, tableBuilder.getRemoveManyScript(tables, schema));
			
			// Remove all sequences
			ScriptUtil.addNotNullStep(mainScript, seqBldr.getRemoveManyScript(seqs, schema));
			
			// Delete all schema item descriptions (aka comment - Microsoft only)
			if (config.isSqlSvr()) {
				CommentScriptBldr cmmScriptBldr = new CommentScriptBldr(config);
				IStep cmmDrop = cmmScriptBldr.getStep
						(schema, new Schema(schema.getName()), null);
				ScriptUtil.addNotNullStep(mainScript, cmmDrop);
			}
			
			// SQL Server: remove all schemas except the Company schema
			if (config.isSqlSvr() && !schema.getName().equalsIgnoreCase("Company")) {
		        IStep schDropStep = schBldr.getStep(schema, null);
		        ScriptUtil.addNotNullStep(mainScript, schDropStep);
			}
			
			// PostgreSQL: only the Website and Finance schemas are dropped
			if (config.isPsql()) {
				final String schemaName = schema.getName();
				if (schemaName.equalsIgnoreCase("Website") || schemaName.equalsIgnoreCase("Finance")) {
					IStep schDropStep = schBldr.getStep(schema, null);
					ScriptUtil.addNotNullStep(mainScript, schDropStep);
				}
			}
		}		
		// PostgreSQL: drop the auto-generated sequences once their tables are gone
		if (config.isPsql()) {
			ScriptUtil.addNotNullStep(mainScript, getPsqlDropAutoSeqs(db));
		}
		return mainScript;
	}
	
	/**
	 * Builds the script dropping the auto-generated sequences of the
	 *  DataTypes and PictureFile tables in the Company schema (PostgreSQL).
	 */
	private IStep getPsqlDropAutoSeqs (Database db) {
	    final String scriptName = "Drop Psql Auto Sequences";
	    final IScript script = new BasicScript (scriptName,
	            scriptName);
	    // Assumes a Company schema with DataTypes and PictureFile tables exists; otherwise the
	    // lookups here return nothing to drop from.
	    final Schema schema = db.getSchema("Company");
	    final Table datatypesTable = schema.getTable("DataTypes");
	    final Table pictureFileTable = schema.getTable("PictureFile");
	    AutoSequenceGenerator autoSeqGenerator = new AutoSequenceGenerator();
	    Sequence dataTypesSeq = autoSeqGenerator.getAutogeneratedSequence(datatypesTable);
	    Sequence pictureFileSeq = autoSeqGenerator.getAutogeneratedSequence(pictureFileTable);
	    SequenceScriptBldr sequenceScriptBldr = new SequenceScriptBldr(config);
	    IStep dropDataTypesSequenceStep = sequenceScriptBldr.getStep(dataTypesSeq, null);
	    IStep dropPictureFilesSequenceStep = sequenceScriptBldr.getStep(pictureFileSeq, null);
	    // A sequence that is in the design (the generator gives null for it) is dropped with its schema's.
	    ScriptUtil.addNotNullStep(script, dropDataTypesSequenceStep);
	    ScriptUtil.addNotNullStep(script, dropPictureFilesSequenceStep);
	    return ScriptUtil.getIfHasSteps(script);
	}
}
