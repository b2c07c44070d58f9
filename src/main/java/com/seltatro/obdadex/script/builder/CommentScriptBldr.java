/*
 * Builds SQL statements that set, change or drop comments on database objects, with the syntax
 * chosen by the DBMS in the JDBC config. getScript and getSteps compare a new table's columns with
 * an old table's, then compare the table itself, and call getStep for each old/new pair. getStep
 * loads the old and new comments, the target object and its parent into instance fields through
 * initObjects. getStepDisp then reads those fields, uses needsUpdate to decide whether a step is
 * needed, and hands off to the SQL Server, PostgreSQL, Oracle or MySQL text builder. Because this
 * state lives in fields, calls on one instance must not interleave. The two MySQL fragment methods
 * return inline COMMENT clauses and do not use those fields.
 */
package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.ISchemaObj;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.element.implementation.BasicStep;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.metaData.helper.SqlSvrVersionHelper;
import com.seltatro.obdadex.script.misc.SqlSvrCmmSwitchMgr;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.MathUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CommentScriptBldr
{
	private JdbcConfig config_;
	
	private Identifiable idfA_;	// used when comparing objects
	private Identifiable idfB_;	// the target-object
	private Identifiable parentIdf_;	// parent identifiable
	/**
	 * Map name of the object being commented. initObjects sets it from A and then from B, so B's
	 * type wins. Every exec-text builder branches on it.
	 */
	private String className_;	
	private String oldComment_;
	private String newComment_;

	/**
	 * Shared registry that reports whether an object already carries an MS_Description or a
	 * Comment extended property. It is keyed by map name and dotted object name.
	 */
	private SqlSvrCmmSwitchMgr sqlSvrSwitches_ = SqlSvrCmmSwitchMgr.instance();

	public static final String COMM_ON = "COMMENT ON";
	public static final String MS_DESC = "MS_Description";
	public static final String SP_ADD_COMM = "sp_addextendedproperty";
	public static final String SP_UPD_COMM = "sp_updateextendedproperty";
	public static final String SP_DROP_COMM = "sp_dropextendedproperty";

	/**
	 * Property name swapped in for MS_Description when a second drop statement is built.
	 */
	public static final String CMM_PROP_NM = "Comment";
	public static final String CMM_PROP_ENCLOSED = "'" + CMM_PROP_NM + "'";

	public static final String DBO_STR = "dbo";

	public CommentScriptBldr(JdbcConfig config)
	{
		config_ = config;
	}

	/**
	 * Returns null both when there is no new table and when nothing changed, so callers never
	 * receive an empty script.
	 */
	public IScript getScript(Table oldTable, Table newTable)
	{
		if(newTable == null)
			return null;

		IScript script = new BasicScript("Comments", ResMgr.getAppResourceValue("set.comments"));
		List<IStep> steps = getSteps(oldTable, newTable);

		script.addAll(steps);

		if(! script.hasSubSteps())
			script = null;

		return script;
	}


	// -----------------------------------------------------------------------------------	
	// 	**************** getSteps ****************
	// -----------------------------------------------------------------------------------	
	public List<IStep> getSteps(Table oldTable, Table newTable)
	{
		// Columns are compared only for SQL Server, PostgreSQL and Oracle; the table comment is
		// compared for every DBMS except Access. Column steps come before the table step. Example:
		// old columns {id,name}, new {id,name,age}. newColNames shrinks to {age} and
		// commonColNames becomes {id,name}. id and name are compared old against new, while age
		// gets a null old side, so any non-empty comment on it yields a step.
		List<IStep> steps = new ArrayList();

		// *** Column ***
		if(config_.isSqlSvr() || config_.isPsql() || config_.isOracle())
		{
			String colClazz = Column.getClassName();
			List newColNames = checkLowerCaseSet( newTable.getKeys(colClazz) );
			if(oldTable != null)
			{
				List oldColNames = checkLowerCaseSet( oldTable.getKeys(colClazz) );
				newColNames.removeAll(oldColNames);

				// Rebuilt from newTable because newColNames has already had the old names removed.
				List commonColNames = checkLowerCaseSet( newTable.getKeys(colClazz) );
				commonColNames.retainAll(oldColNames);

				for(Iterator it=commonColNames.iterator(); it.hasNext(); )
				{
					String colName = (String)it.next();
					Column oldColumn = oldTable.getColumn(colName);
					Column newColumn = newTable.getColumn(colName);

					IStep step = getStep(oldColumn, newColumn, newTable);
					ScriptUtil.addIfNotNull(steps, step);	// COMM ON Column				
				}
			}

			for(Iterator it=newColNames.iterator(); it.hasNext(); )
			{
				String colName = (String)it.next();
				Column newColumn = newTable.getColumn(colName);
				IStep step = getStep(null, newColumn, newTable);

				ScriptUtil.addIfNotNull(steps, step);	// COMM ON Column				
			}
		}	// *** Column ***

		// *** Table ***
		if(! config_.isMsAccess())
		{
			String oldComment = (oldTable != null) ? oldTable.getComment() : null;		
				// A table has no parent, so parentIdf_ is null for this step.
				IStep tableStep = getStep(oldTable, newTable, null);		
				ScriptUtil.addIfNotNull(steps, tableStep);	// COMM ON TABLE		
		}
		// *** Table ***

		return steps;
	}

	// -----------------------------------------------------------------------------------	
	// 	**************** getStep ****************
	// -----------------------------------------------------------------------------------	

	public IStep getStep(ICommentReadable commentReadableA, ICommentReadable commentReadableB, Identifiable parentIdf)
	{
		// Order matters: initObjects and parentIdf_ must both be set before getStepDisp reads the
		// fields.
		initObjects(commentReadableA, commentReadableB);
		parentIdf_ = parentIdf;

		return getStepDisp();
	}

	//	<SUMMARY>Checks if two string variables are different - helpful
	//	when checking if a comment needs to be updated</SUMMARY>
	public static boolean needsUpdate(String oldComment, String newComment)
	{
		// Null and empty count as the same value, so a comment that goes from null to empty
		// produces no step. Otherwise any difference reported by compareNullables counts as a
		// change, including one that clears the comment.
		if((! isStringValid(oldComment))
		&& (! isStringValid(newComment)) )
			return false;	// return false if both are null or empty

		int result = MathUtil.compareNullables(oldComment, newComment);

		return (result != 0);
	}

	// -----------------------------------------------------------------------------------	
	// 	**************** Dispatch method: getStepDisp ****************
	// -----------------------------------------------------------------------------------	

	private IStep getStepDisp()
	{
		if(!needsUpdate(oldComment_, newComment_))
			return null;

		String execText = null;

		// A DBMS type not listed here leaves execText null, so no step is produced.
		switch(config_.getDbms().getDbmsType())
		{
			case SQL_SERVER:
				execText = getSqlSvrExecText();
				break;
			
			case POSTGRESQL:
				execText = getPsqlExecText();
				break;

			case ORACLE:
				execText = getOracleExecText();
				break;

			case MYSQL:
				execText = getMySqlExecText();
				break;
		
			default:
				break;
		}

		String idfName = idfB_.getName();
		IStep step = null;

		// A null text means the DBMS has no statement for this object kind. The resulting null
		// step is dropped by ScriptUtil.addIfNotNull in getSteps.
		if(execText != null)
		{
			step = new BasicStep("Comment on: "+idfName, execText);
			step.setLogEntry("Commented on: "+idfName);
		}

		return step;
	}

	// -----------------------------------------------------------------------------------	
	// 	**************** getOracleExecText ****************
	// -----------------------------------------------------------------------------------	
	private String getOracleExecText()
	{
		// Only tables and columns are handled here; any other kind returns null. The comment text
		// is taken from the new object itself and escaped with escapeWithQuotePair.
		String execText = null;
		StringBuffer sb = new StringBuffer("COMMENT ON ");

		// *** Table Comment ***
		if( className_.equals(Table.getClassName()) )
		{
			Table tblB = (Table)idfB_;
			sb.append("TABLE "+ tblB.getDotNote() +" IS '"+ StrHelper.escapeWithQuotePair(tblB.getComment()) +"'");
			execText = sb.toString();
		}

		// *** Column Comment ***
		if( className_.equals(Column.getClassName()) )
		{
			Column colB = (Column)idfB_;
			Table tbl = (Table)parentIdf_;
			// Column target written as table name, a dot, then column name, each formatted through
			// the config.
			String fqn = getForEngNm(tbl) +"."+ getForEngNm(colB);

			sb.append("COLUMN "+ fqn +" IS '"+ StrHelper.escapeWithQuotePair(colB.getComment()) +"'");
			execText = sb.toString();
		}

		return execText;
	}

	// -----------------------------------------------------------------------------------	
	// 	**************** getPsqlExecText ****************
	// -----------------------------------------------------------------------------------	

	private String getPsqlExecText()
	{
		// Maps the object kind to the PostgreSQL keyword and target name. A foreign key becomes
		// "CONSTRAINT <fk> ON <table>" and a column becomes "<table>.<column>". Kinds not listed
		// return null.
		StringBuffer sb = new StringBuffer("COMMENT ON ");

		// COMMENT ON TABLE my_table IS 'This is my table.';
		String idfName = getForEngNm(idfB_);
		String typeName = "";

		// *** Proc ***
		if( className_.equals(Proc.getClassName()) )
		{
			typeName = "FUNCTION";

			// Only procedure names are re-quoted, and only when the DBMS reports that the name
			// needs double quotes.
			if(isEnquoteOn(idfName))
		 		idfName = StrHelper.getDblEnquotedBracketNm( ((Proc)idfB_).getName() );
		}

		// *** Schema ***
		else if( className_.equals(Schema.getClassName()) )
		{
			typeName = "SCHEMA";
		}

		// *** Table ***
		else if( className_.equals(Table.getClassName()) )
		{
			typeName = "TABLE";
		}

		// *** Sequence ***
		else if( className_.equals(Sequence.getClassName()) )
		{
			typeName = "SEQUENCE";
		}

		// *** FK ***
		else if( className_.equals(ForeignKey.getClassName()) )
		{
			typeName = "CONSTRAINT";
			idfName = getForEngNm(idfB_) +" ON "+ getForEngNm(parentIdf_);
		}

		// *** Column ***
		else if( className_.equals(Column.getClassName()) )
		{
			typeName = "COLUMN";
			idfName = getForEngNm(parentIdf_) +"."+ getForEngNm(idfB_);
			
		}

		// *** Unsupported object type ***
		else
			return null;

		sb.append(typeName +" "+ idfName +" IS ");

		// An empty or null new comment writes StrHelper.NULL_STR_UC instead of a quoted literal. A
		// non-empty one is escaped by escapeChars, which is safe to call because the comment is
		// known to be non-empty.
		String commentValue = (isStringValid(newComment_)) 
			? "'"+ escapeChars(newComment_) +"'"
			: StrHelper.NULL_STR_UC;

		sb.append(commentValue);
		String execText = sb.toString();

		return execText;
	}
	
	

	/**
	 * Delegates to JdbcConfig, so identifiers in the PostgreSQL and Oracle text follow the
	 * config's naming rules.
	 */
	private String getForEngNm(Identifiable idf)
	{
		return config_.getForEngNm(idf);
	}
	
	
	
	
	
	
	/**
	 * Asks the DBMS whether a PostgreSQL name needs double quotes. Only the procedure branch uses
	 * it.
	 */
	private boolean isEnquoteOn(String str)
	{
		return config_.getDbms().checkDblQuotePsqlNm(str);
	}
	

	// -----------------------------------------------------------------------------------	
	// 	**************** getSqlSvrExecText ****************
	// -----------------------------------------------------------------------------------	
	private String getSqlSvrExecText()
	{
		//<SUMMARY>Search for differences with respect to MsSql comments, construct and return MsSql texts
		// that contain comment changes</SUMMARY>

		String nullStr = StrHelper.NULL_STR;
		// Schema lookup: taken from the object if it belongs to a schema, or the object itself if
		// it is a Schema. Otherwise it comes from the parent, as for columns, which must then be
		// an ISchemaObj.
		Schema schema = null;

		if(idfB_ instanceof ISchemaObj)
			schema = ((ISchemaObj)idfB_).getSchema();

		else if(idfB_ instanceof Schema)
			schema = (Schema)idfB_;

		else
			schema = ((ISchemaObj)parentIdf_).getSchema();

		String schemaNm = schema.getName();
		String dotNote = null;
	
		String level1Str ="";
		String level1Name = idfB_.getName();

		// Level-2 arguments default to the null placeholder and are filled only for foreign keys
		// and columns.
		String level2Str= nullStr;
		String level2Name = nullStr;

		//*** Check if proc ***
		if( className_.equals(Proc.getClassName()) ){
			level1Str = "'procedure'";
			dotNote = ((Proc)idfB_).getDotNote();
			// Strips a schema qualifier from a procedure name, for example "dbo.getX" becomes
			// "getX". A dot at position 0 does not count.
			if(level1Name.indexOf(".") > 0)
				level1Name = idfB_.getName().split("\\.")[1];
			level1Name = StrHelper.encloseSingleQuotes(level1Name);
		}
		// *** Check if a table ***
		else if(className_.equals(Table.getClassName())){
			dotNote = ((Table)idfB_).getDotNote();
			level1Str = "'table'";
			level1Name = StrHelper.encloseSingleQuotes(level1Name);
		}
		//*** Check if a schema ***
		else if(className_.equals(Schema.getClassName())){
			dotNote = ((Schema)idfB_).getName();
			level1Str = nullStr;
			level1Name = nullStr;
		}
		//*** Check if a fk ***
		else if(className_.equals(ForeignKey.getClassName())){
			ForeignKey fkB = (ForeignKey) idfB_;
			// Dotted key built from the child table's schema and the foreign key name. The switch
			// registry is looked up by this key, not by the written arguments.
			dotNote = fkB.getChdTbl().getSchema().getName() +"."+ fkB.getName();
			level1Str = "'table'";
			level1Name = StrHelper.encloseSingleQuotes(parentIdf_.getName());			
			level2Str = "'constraint'";			
			level2Name = StrHelper.encloseSingleQuotes(idfB_.getName());
		}
		//*** Check if a column  ***
		else if(className_.equals(Column.getClassName())){
			level1Str = "'table'";
			level1Name = StrHelper.encloseSingleQuotes( parentIdf_.getName() );			
			level2Str = "'column'";			
			level2Name = StrHelper.encloseSingleQuotes(idfB_.getName());
			
			// Key of the form schema.table.column, used only for the registry lookups.
			dotNote = schemaNm +"."+ parentIdf_.getName() +"."+ idfB_.getName();
		}
		
		else
			return null;	// *** NOT VALID NAME ***

		// The drop decision drives both the argument list and whether a second drop is appended.
		String fnName = getExtendedPropFunction(className_, dotNote);
		boolean isDrop = fnName.equals(SP_DROP_COMM);
		
		// *** sp_addextendedproperty {[ @name = ] 'name'}
		// *** [, { [ @value = ] 'value' } [ , { [ @level0type = ] 'level0_object_type' } ]]
		// *** [ , { [ @level0name = ] 'level0_object_name' } [ , { [ @level1type = ] 'level1_object_type' } ]]  
		// *** [ , { [ @level1name = ] 'level1_object_name' } [ , { [ @level2type = ] 'level2_object_type' } ]]
		// *** [ , { [ @level2name = ] 'level2_object_name' } ]
		String schemaWord = SqlSvrVersionHelper.is2005orNewer(config_.getVersion())
							? "schema" : "user";

		// Arguments are written in the order property name, value, level-0 type and name, level-1
		// type and name, then level-2 type and name. A drop omits the value, which is why
		// escapeChars is never reached with an empty comment.
		StringBuffer sb = new StringBuffer(StrHelper.EXEC_STR +" "+ fnName);
		sb.append(" 'MS_Description',");
		if(! isDrop)
		{
			sb.append(" '"+ escapeChars(newComment_) +"',");
		}
		sb.append(" '"+ schemaWord +"', '");
		sb.append(schemaNm).append("', \n\t");
		sb.append(level1Str +", ").append(level1Name +", ");
		sb.append(level2Str +", "+  level2Name);

		if(isDrop)
		{
			// The second drop is derived from the text built so far, so it must run after all
			// arguments have been appended.
			String secondDrop = getSecondDrop(sb.toString(), className_, dotNote);
			sb.append( secondDrop );
		}
					
		return sb.toString();
	}


	private String getExtendedPropFunction(String mapNm, String dotNote)
	{
		//<SUMMARY>Returns drop extended prop if new comment is empty; update extended prop if msdescription
		// is in extended props; and add extended prop otherwise</SUMMARY>

		boolean oldCmmValid = Validator.isStringValid(oldComment_);
		// Decision table: an empty new comment gives a drop, and an empty old comment gives an
		// add. When both are set, the result is an update if the registry already has
		// MS_Description for the object, otherwise an add. Example: old "a", new "b", no
		// MS_Description entry gives sp_addextendedproperty.
		boolean newCmmValid = Validator.isStringValid(newComment_);
		boolean isCmm = sqlSvrSwitches_.hasCmmEntry(mapNm, dotNote);
		boolean isMsDesc = sqlSvrSwitches_.hasMsDesc(mapNm, dotNote);

		if(!newCmmValid)
		{
			// new comment is invalid => drop extended prop
			return SP_DROP_COMM;
		}

		if(!oldCmmValid)
		{
			// old comm is invalid | new comm is valid => add extended prop
			return SP_ADD_COMM;
		}

		// else => 
		// old-cmm is valid
		// new-cmm is valid
		return (isMsDesc) ? SP_UPD_COMM : SP_ADD_COMM;
	}

	private String getSecondDrop(String dropSql, String mapNm, String dotNote)
	{
		// When the object also has a Comment property, the same drop is repeated with the first
		// MS_Description replaced by Comment and joined with ";\n", so both properties are
		// removed. The function name never contains MS_Description, so the replacement hits the
		// property-name argument.
		boolean isCmm = sqlSvrSwitches_.hasCmmEntry(mapNm, dotNote);
		String secondDrop = "";

		if(isCmm)
		{
			secondDrop = dropSql.replaceFirst(MS_DESC, CMM_PROP_NM);
			secondDrop = ";\n" + secondDrop;
		}

		return secondDrop;
	}

	// -----------------------------------------------------------------------------------	
	// 	**************** getMySqlExecText ****************
	// -----------------------------------------------------------------------------------	

	private String getMySqlExecText()
	{
		// Unlike the other builders, this uses the raw object name without config formatting.
		String execText = null;

		// *** Only table comments are handled for MySQL. *** 
		if(className_.equals(Table.getClassName()))
		{
			StringBuffer sb = new StringBuffer("ALTER TABLE ");
			String escaped = StrHelper.escapeQuotes(newComment_);

			sb.append(idfB_.getName() +" COMMENT = '").append(escaped);
			sb.append("'");

			execText = sb.toString();
		}

		return execText;
	}

	// <COMMENT DMO rules for MySQL>
	// 1. Table-comments are appended at the end of the table definition
	// 2. Column-comments are appended to the column definition
	// A fragment is only produced when the comment has changed.

	public String getMySqlTableDmo(Table oldTable, Table newTable)
	{
		// Returns an empty string when the DBMS is not MySQL, when there is no new table, or when
		// the comment is unchanged. A missing old table counts as an empty comment, so a new table
		// with comment x yields " COMMENT = 'x'" for the caller to append after the table
		// definition.
		String dmo = "";

		if(config_.isMySql()
		&& newTable != null)
		{
			String newComment = newTable.getComment();
			String oldComment = (oldTable != null) ? oldTable.getComment() : "";

			if(needsUpdate(oldComment, newComment))
			{
				String escaped = StrHelper.escapeQuotes(newComment);
				dmo = " COMMENT = '"+ escaped +"'";
			}
		}

		return dmo;
	}

	public String getMySqlColumnCommentDmo(Column oldColumn, Column newColumn)
	{
		String dmo = "";

		if(config_.isMySql()
		&& newColumn != null)
		{
			String newComment = newColumn.getComment();
			String oldComment = (oldColumn != null) ? oldColumn.getComment() : "";

			if(needsUpdate(oldComment, newComment))
			{
				String escaped = StrHelper.escapeQuotes(newComment);
				// The leading newline and tabs place the clause on its own indented line inside
				// the column definition.
				dmo = "\n\t\tCOMMENT '"+ escaped +"'";
			}
		}

		return dmo;
	}

	// -----------------------------------------------------------------------------------	
	// 	**************** Utility Methods ****************
	// -----------------------------------------------------------------------------------	
	public String escapeChars(String comment)
	{
		// The regex matches each single quote and the replacement writes two, so O'Brien becomes
		// O''Brien. A null argument throws, so callers pass only non-empty comments.
		return comment.replaceAll("\\'", "\\'\\'");
	}	
	
	private void initObjects(ICommentReadable commentReadableA, ICommentReadable commentReadableB)
	{
		// When A is null, only oldComment_ is reset; idfA_ keeps its previous value.
		if(commentReadableA != null)
		{
			oldComment_ = commentReadableA.getComment();

			if(commentReadableA instanceof Identifiable)
			{
				idfA_ = (Identifiable)commentReadableA;
				className_ = idfA_.getMapName();
			}
			else
				LogUtil.logErr("CommentScriptBldr commentReadableA is not an instance of Identifiable");	
		}
		else 
			oldComment_ = null;

		if(commentReadableB != null)
		{
			newComment_ = commentReadableB.getComment();

			
			// A non-Identifiable argument is only logged, so idfB_ and className_ keep whatever
			// the previous call left.
			if(commentReadableB instanceof Identifiable)
			{
				idfB_ = (Identifiable)commentReadableB;
				className_ = idfB_.getMapName();
			}else 
				LogUtil.logErr("CommentScriptBldr commentReadableB is not an instance of Identifiable");
		}
		else
			newComment_ = null;
	}

	private List checkLowerCaseSet(Collection names)
	{
		// Always returns a new mutable list, so the removeAll and retainAll calls in getSteps
		// never change the table's own key collection. Names are lowercased when the config does
		// not support mixed case, so old and new names match regardless of case.
		if(! config_.supportsMixedCase())
		{
			List lcList = new ArrayList();

			for(Iterator it=names.iterator(); it.hasNext(); )
			{							
				String lcStr = ((String)it.next()).toLowerCase();
				lcList.add(lcStr);				
			}
			return lcList;
		}
		else
		{
			return new ArrayList( names );
		}
	}
	private static boolean isStringValid(String str)
	{
		return Validator.isStringValid(str);
	}
}
