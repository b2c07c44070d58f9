package com.seltatro.obdadex.fx.command.bldr;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.core.SetProperty;
import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.command.idf.RemoveFromCollector;
import com.seltatro.obdadex.command.idf.RenameIdf;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.dataentry.CompareResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.ISchemaObj;
import com.seltatro.obdadex.element.db.ITableObj;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.ICollPair;
import com.seltatro.obdadex.element.id.IIdfPair;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.command.PromptRemoveTableCmd;
import com.seltatro.obdadex.fx.command.UpdateSchProps;
import com.seltatro.obdadex.fx.command.UpdateTblProps;
import com.seltatro.obdadex.util.StrHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one command per CompareResult to bring the design model in line with the database server;
 * tables added along the way are remembered in tblsToAdd_.
 */
public class RevSyncCmdBldr
{
	//	fields
	private Map tblsToAdd_;


	public RevSyncCmdBldr()
	{
		// Starts with an empty map; callers clear it between sync runs with clearTblsToAdd.
		clearTblsToAdd();
	}

	public void clearTblsToAdd() {
		tblsToAdd_ = new HashMap();
	}

	public Map getTblsToAdd() {
		return tblsToAdd_;
	}

	public Command getCmd(CompareResult compareResult)
	{	//	the outermost method and main entry point for this class
		IIdfPair idfPair = compareResult.getIdfPair();
		ICollPair collPair = compareResult.getCollPair();

		Identifiable svrIdf = idfPair.getSvrIdf();			//	db server idf and design idf.
		Identifiable designIdf = idfPair.getDesignIdf();

		Collector designColl = collPair.getDesignColl();		//	design collector.

		//	either idf may be null here; the inner methods handle the null checks.

		String idfClz = idfPair.getClz();
		String collClz = collPair.getClz();

		//	specific idf types first
		if (idfClz.equals(PrimaryKey.getClassName()))
			return getPkCmd(svrIdf, designIdf, designColl);
		if (idfClz.equals(ForeignKey.getClassName()))
			return getFkCmd(svrIdf, designIdf, designColl);
		if (idfClz.equals(Column.getClassName()))
			return getColumnCmd(svrIdf, designIdf, designColl);
		if (idfClz.equals(Table.getClassName()))
			return getTblCmd(svrIdf, designIdf, designColl);
		if (idfClz.equals(Schema.getClassName()))
			return getSchCmd(svrIdf, designIdf, designColl);

		//	Db collectors
		if (collClz.equals(Schema.getClassName()))
			return getSchemaObjCmd(svrIdf, designIdf, designColl);
		if (collClz.equals(Table.getClassName()))
			return getTableObjCmd(svrIdf, designIdf, designColl);

		//	the generic stuff... figures the command out based on the values,
		//	regardless of the idf type.
		Command cmd = null;
		// When either side is null: server-only adds, design-only removes. Both null would reach
		// getRemoveCmd and fail on designIdf.
		if (idfPair.getHasNull())
		{
			if (svrIdf == null)
			{	//	only in design: remove it
				cmd = getRemoveCmd(designIdf, designColl);
			}
			else
			{
				cmd = getAddCmd(svrIdf, designColl);
			}

		}
		else
		{
			cmd = getUpdateCmd(svrIdf, designIdf, designColl);
		}

		return cmd;
	}

	private Command getUpdateCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{
		return new UpdateInCollector(designColl, designIdf, svrIdf);
	}

	private Command getAddCmd(Identifiable svrIdf, Collector designColl)
	{
		return new AddToCollector(designColl, svrIdf);
	}

	private Command getRemoveCmd(Identifiable designIdf, Collector designColl)
	{
		return new RemoveFromCollector(designColl, designIdf.getMapName(), designIdf.getName());
	}

	private Command getPkCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{
		PrimaryKey svrPk;
		PrimaryKey designPk;
		// Assumes the collector of a primary key is always a Table; the design key may be null
		// when only the server has one.
		Table tbl = (Table) designColl;

		//	the server pk replaces the design pk on the table
		svrPk = (PrimaryKey) svrIdf;
		designPk = (PrimaryKey) designIdf;
		return new SetProperty(tbl, designPk, svrPk);
	}

	private Command getFkCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{	
		if (svrIdf != null)
		{
			ForeignKey fkSvr = (ForeignKey) svrIdf;
			ForeignKey fkDesign = (ForeignKey) designIdf;
			Table designChdTbl = (Table) designColl;

			//	fk might reference a parent table that does not exist in the
			//	design model.  in this case, we skip this fk sync.
			String svrParTblDn = getDesignParTblDn(fkSvr, designChdTbl);
			Database designDb = designChdTbl.getSchema().getDatabase();

			if (designDb.containsTable(svrParTblDn))
			{
				Table parTblDesign = designDb.getTableFromDotNote(svrParTblDn);

				//	create a duplicate svr idf, except use the design tables (rather than svr tables)
				ForeignKey dupSvrfk = fkSvr.getDupUseTables(parTblDesign, designChdTbl);

				if (designIdf != null)
					return new UpdateInCollector(designColl, designIdf, dupSvrfk);
				else
					return new AddToCollector(designColl, dupSvrfk);
			}
			else
				return null;
		}
		else
		{	//	only in design
			return new RemoveFromCollector(designColl, designIdf.getMapName(), designIdf.getName());
		}
	}

	/**
	 * The dot note in the design of a server key's parent table: one in the child's schema on the
	 * server lies in the design schema that the compare paired with it, the design child's.
	 */
	public static String getDesignParTblDn(ForeignKey fkSvr, Table designChdTbl)
	{
		Table svrParTbl = fkSvr.getParTbl();
		return (svrParTbl.getSchema() == fkSvr.getChdTbl().getSchema())
				? StrHelper.getDotNote(designChdTbl.getSchema().getName(), svrParTbl.getName()) : svrParTbl.getDotNote();
	}

	private Command getTblCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{	
		if (svrIdf != null)
		{	//	valid table in DB
			Table svrTbl = (Table) svrIdf;
			Table designTbl = (Table) designIdf;

			if (designIdf != null)
			{	//	valid table in DESIGN
				String svrTblNm = svrIdf.getName();
				String designTblNm = designIdf.getName();

				// Names differing only in case count as equal, so "Users" against "users" updates
				// properties instead of renaming.
				if (!svrTblNm.equalsIgnoreCase(designTblNm))
				{	//	check for rename
					RenameIdf rnmCmd = new RenameIdf(designColl, designIdf, designTblNm,
							svrTblNm, CommandChain.getInstance());

					Database db = designTbl.getSchema().getDatabase();

					rnmCmd.setRenameMgr(db.getRenameMgr());

					return rnmCmd;
				}
				else
					//	check for props 
					return new UpdateTblProps(designTbl, svrTbl.getComment(),
							svrTbl.getTableOptions());
			}
			else
			{	//	only in DB
				//	create a duplicate svr idf
				Table dupSvrTbl = svrTbl.getShallowClone();

				//	remember the added table, keyed by its lower-case dot note
				tblsToAdd_.put(dupSvrTbl.getDotNote().toLowerCase(), dupSvrTbl);
				return new AddToCollector(designColl, dupSvrTbl);
			}
		}
		else
		{	//	valid idf in DESIGN but not in DB svr
			Table designTbl = (Table) designIdf;
			Database designDb = designTbl.getSchema().getDatabase();
			PromptRemoveTableCmd cmd = new PromptRemoveTableCmd(designDb);
			cmd.setIdfDotNote(designTbl.getDotNote());
			// The warning is off so a batch sync does not prompt once per removed table.
			cmd.setShowWarning(false);
			return cmd;
		}
	}

	private Command getSchCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{
		if (svrIdf != null)
		{
			Schema svrSch = (Schema) svrIdf;		//	server schema.
			Schema designSch = (Schema) designIdf;

			if (designIdf != null)						//	in design
			{
				// The design schema's current comment is taken as the old value, so undo returns
				// to it.
				return new UpdateSchProps(designSch, designSch.getComment(), 
						svrSch.getComment());
			}
			else
			{	//	only in DB
				//	add to design
				return new AddToCollector(designColl, svrSch);
			}
		}
		else
		{	//	valid idf in DESIGN but not in DB svr
			return new RemoveFromCollector(designColl, designIdf.getMapName(), designIdf.getName());
		}
	}

	private Command getSchemaObjCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{	//	basic schema object

		if (svrIdf != null)
		{
			ISchemaObj schemaObj = (ISchemaObj) svrIdf;

			//	duplicate the svr object without its schema
			ISchemaObj dupSvrObj = schemaObj.getDupSchemaNull();
			Identifiable dupSvrIdf = (Identifiable) dupSvrObj;

			if (designIdf != null)
				return new UpdateInCollector(designColl, designIdf, dupSvrIdf);
			else
				return new AddToCollector(designColl, dupSvrIdf);
		}
		else
		{	//	only in design
			return new RemoveFromCollector(designColl, designIdf.getMapName(), designIdf.getName());
		}
	}

	private Command getColumnCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{	//	basic schema object WITH TABLE

		Command cmd = null;

		if ((svrIdf != null) && (designIdf != null))
		{	//	valid name in both
			//	check for column name change
			String svrIdfNm = svrIdf.getName();
			String designIdfNm = designIdf.getName();

			// A rename is only built when both sides exist and the names differ beyond case;
			// otherwise the generic table-object handling applies.
			if (!svrIdfNm.equalsIgnoreCase(designIdfNm))
			{
				Database db = ((Table) designColl).getSchema().getDatabase();
				cmd = new RenameIdf(designColl, designIdf, designIdfNm,
						svrIdfNm, CommandChain.getInstance());
				((RenameIdf) cmd).setRenameMgr(db.getRenameMgr());
			}
		}

		if (cmd == null)
			cmd = getTableObjCmd(svrIdf, designIdf, designColl);

		return cmd;
	}

	private Command getTableObjCmd(Identifiable svrIdf, Identifiable designIdf, Collector designColl)
	{	//	basic schema object WITH TABLE

		if (svrIdf != null)
		{
			ITableObj tableObj = (ITableObj) svrIdf;

			//	duplicate the svr object
			ITableObj dupSvrObj = tableObj.getDup();
			Identifiable dupSvrIdf = (Identifiable) dupSvrObj;

			if (designIdf != null)
				return new UpdateInCollector(designColl, designIdf, dupSvrIdf);
			else						//	add the dup svr idf to design
				return new AddToCollector(designColl, dupSvrIdf);
		}
		else
		{	//	only in design
			return new RemoveFromCollector(designColl, designIdf.getMapName(), designIdf.getName());
		}
	}
}
