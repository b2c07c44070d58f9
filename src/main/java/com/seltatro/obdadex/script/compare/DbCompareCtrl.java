package com.seltatro.obdadex.script.compare;

import com.seltatro.obdadex.dataentry.CompareResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.id.BasicCollPair;
import com.seltatro.obdadex.element.id.BasicIdfPair;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.ICollPair;
import com.seltatro.obdadex.element.id.IIdfPair;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.builder.RenameScriptUtil;
import com.seltatro.obdadex.script.pair.SchemaPair;
import com.seltatro.obdadex.script.pair.TablePair;

import java.util.Map;
import java.util.TreeSet;

/**
 * Walks a server database and a design database side by side and collects
 * the differences, object by object: schemas, then within paired schemas the
 * tables, views, procs and sequences, and within paired tables the columns,
 * keys, indexes, triggers and unique constraints. An object found on one side
 * only is not looked into.
 */
public final class DbCompareCtrl
{
   /**
    * @return the CompareResults of the objects that differ, numbered from 1.
    */
   public NamedList getDiffResults(IDbmsCompareCtrl compareCtrl, Database svrDb, Database designDb,
         JdbcConfig config)
   {
      NamedList results = new NamedList();
      RenameScriptUtil renameUtil = new RenameScriptUtil();
      // The schema, table and column pairs read below come from the matches computed by this call.
      renameUtil.refreshMatches(svrDb, designDb);

      // Each schema pair may hold a null on either side.
      for (SchemaPair schPair : renameUtil.getSchemaPairs(true))
      {
         // Where the DBMS has no schemas its database stands for the design's schema.
         if (config.getDbms().supportsSchemas())
            addResult(results, compareCtrl, schPair, svrDb, designDb);
         Schema svrSch = schPair.getSvrSchema();
         Schema designSch = schPair.getDesignSchema();
         if (svrSch != null && designSch != null)
         {
            // Results in a schema are labelled with the design schema's name.
            String prefix = designSch.getName();
            addItemResults(results, compareCtrl, svrSch, designSch, View.getClassName(), prefix);
            addItemResults(results, compareCtrl, svrSch, designSch, Sequence.getClassName(), prefix);
            if (config.isPsql())
            {
               // PostgreSQL procs are told apart by their argument types.
               for (BasicIdfPair procPair : designSch.getPsqlProcPairs(svrSch))
               {
                  Identifiable svrProc = procPair.getSvrIdf();
                  Identifiable designProc = procPair.getDesignIdf();
                  addResult(results, compareCtrl, new BasicIdfPair(svrProc, designProc, prefix), svrSch, designSch);
               }
            }
            else
            {
               addItemResults(results, compareCtrl, svrSch, designSch, Proc.getClassName(), prefix);
            }
         }
      }

      // The tables come before the columns and keys, so that a sync adds a table before a key
      // that refers to it.
      for (TablePair tblPair : renameUtil.getTablePairs(true))
      {
         Table svrTbl = tblPair.getSvrTable();
         Table designTbl = tblPair.getDesignTable();
         // A transferred table gets no column, key, index or trigger results in the second pass.
         if (tblPair.getWasTransferred())
         {
            // A table moved to another schema is added to one and removed from the other.
            addTableResult(results, compareCtrl, svrTbl, null, renameUtil);
            addTableResult(results, compareCtrl, null, designTbl, renameUtil);
            continue;
         }
         addTableResult(results, compareCtrl, svrTbl, designTbl, renameUtil);
      }
      // This is a second pass, so every table result is numbered before any column or key result.
      for (TablePair tblPair : renameUtil.getTablePairs(true))
      {
         Table svrTbl = tblPair.getSvrTable();
         Table designTbl = tblPair.getDesignTable();
         // Tables on one side only are compared as a whole, with no look into their columns.
         if (!tblPair.getWasTransferred() && svrTbl != null && designTbl != null)
         {
            String prefix = designTbl.getDotNote();
            addColumnResults(results, compareCtrl, renameUtil, svrTbl, designTbl, prefix);
            PrimaryKey svrPk = svrTbl.getPrimaryKey();
            PrimaryKey designPk = designTbl.getPrimaryKey();
            // No result is made when neither table has a primary key, which would be a pair of two
            // nulls.
            if (svrPk != null || designPk != null)
               addResult(results, compareCtrl, new BasicIdfPair(svrPk, designPk, prefix), svrTbl, designTbl);
            addItemResults(results, compareCtrl, svrTbl, designTbl, ForeignKey.getClassName(), prefix);
            addItemResults(results, compareCtrl, svrTbl, designTbl, Index.getClassName(), prefix);
            addItemResults(results, compareCtrl, svrTbl, designTbl, Trigger.getClassName(), prefix);
            addItemResults(results, compareCtrl, svrTbl, designTbl, UniqueConstraint.getClassName(), prefix);
         }
      }
      return results;
   }

   /**
    * A table result; its design collector is the design schema paired with
    * the table's schema.
    */
   private void addTableResult(NamedList results, IDbmsCompareCtrl compareCtrl, Table svrTbl,
         Table designTbl, RenameScriptUtil renameUtil)
   {
      Schema svrSch = (svrTbl != null) ? svrTbl.getSchema() : null;
      // For a server-only table, the design schema is the one paired with its server schema,
      // matched by identity.
      Schema designSch = (designTbl != null) ? designTbl.getSchema()
            : renameUtil.getSchemaPairs(true).stream().filter(pair -> pair.getSvrSchema() == svrSch)
                  .map(SchemaPair::getDesignSchema).findFirst().orElse(null);
      // A server table whose schema is not in the design comes with its schema.
      if (designSch == null)
         return;
      addResult(results, compareCtrl, new BasicIdfPair(svrTbl, designTbl, designSch.getName()), svrSch, designSch);
   }

   private void addColumnResults(NamedList results, IDbmsCompareCtrl compareCtrl, RenameScriptUtil renameUtil,
         Table svrTbl, Table designTbl, String prefix)
   {
      Map<String, String> renames = renameUtil.getColumnRenames(svrTbl, designTbl);
      // Server column names match regardless of case, so "ID" pairs with "id".
      TreeSet<String> svrLeft = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
      svrLeft.addAll(svrTbl.getKeys(Column.getClassName()));
      for (Column designCol : designTbl.getColumns())
      {
         // Renames map a design column name to its server name, so a renamed column pairs with its
         // old server column.
         String svrNm = renames.getOrDefault(designCol.getName(), designCol.getName());
         // remove is true only while the name is still left, so a server column is paired at most
         // once. Any other design column with that name gets null and is reported as not on the
         // server.
         Column svrCol = svrLeft.remove(svrNm) ? svrTbl.getColumn(svrNm) : null;
         addResult(results, compareCtrl, new BasicIdfPair(svrCol, designCol, prefix), svrTbl, designTbl);
      }
      // The columns still left exist only on the server.
      for (String svrNm : svrLeft)
         addResult(results, compareCtrl, new BasicIdfPair(svrTbl.getColumn(svrNm), null, prefix), svrTbl, designTbl);
   }

   /**
    * Results for the items of one map, paired by name ignoring case.
    */
   private void addItemResults(NamedList results, IDbmsCompareCtrl compareCtrl, Collector svrColl,
         Collector designColl, String mapNm, String prefix)
   {
      // Names from both sides are merged ignoring case, so "Orders" and "ORDERS" make one pair.
      // Results come in case-insensitive alphabetical order.
      TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
      names.addAll(svrColl.getKeys(mapNm));
      names.addAll(designColl.getKeys(mapNm));
      for (String name : names)
      {
         Identifiable svrIdf = svrColl.get(mapNm, name);
         Identifiable designIdf = designColl.get(mapNm, name);
         addResult(results, compareCtrl, new BasicIdfPair(svrIdf, designIdf, prefix), svrColl, designColl);
      }
   }

   private void addResult(NamedList results, IDbmsCompareCtrl compareCtrl, IIdfPair idfPair,
         Collector svrColl, Collector designColl)
   {
      ICollPair collPair = new BasicCollPair(svrColl, designColl);
      CompareResult result = compareCtrl.getCompareResult(idfPair, collPair);
      // Only failed comparisons are kept.
      if (!result.getPassed())
      {
         // The ids run 1, 2, 3… in the order the results are added.
         result.setId(results.size() + 1);
         results.add(result);
      }
   }
}
