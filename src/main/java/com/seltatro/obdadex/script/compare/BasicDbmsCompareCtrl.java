/*
 * Compares a server object with its design counterpart and describes how they differ.
 * getCompareResult clears diffItems_, returns at once when either side is missing, then picks the
 * compare calls by the pair's class name. Each compare call adds a difference to both the
 * StringBuffer detail text and diffItems_. buildResult then turns these into a CompareResult.
 * Because diffItems_ is an instance field, one instance should handle one comparison at a time,
 * and isIndexEquiv or buildResult only see the items gathered since the last getCompareResult
 * reset.
 */
package com.seltatro.obdadex.script.compare;

import com.seltatro.obdadex.dataentry.CompareResult;
import com.seltatro.obdadex.element.db.Column;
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
import com.seltatro.obdadex.element.id.DiffItem;
import com.seltatro.obdadex.element.id.ICollPair;
import com.seltatro.obdadex.element.id.IIdfPair;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.builder.ScriptUtil;
import com.seltatro.obdadex.script.compare.formatter.MySqlViewFormatter;
import com.seltatro.obdadex.script.compare.formatter.PsqlViewFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the properties of a server object and its design counterpart
 * that the DBMS keeps: comments, data types, keys, SQL text and so on. The
 * differences are listed with the server value first.
 */
public class BasicDbmsCompareCtrl implements IDbmsCompareCtrl
{
   private final JdbcConfig config_;
   private final boolean ignoreCase_;
   /**
    * Holds the differences for the current pair only. buildResult passes the result a copy of it,
    * so the next reset does not empty a result already returned.
    */
   private List<DiffItem> diffItems_ = new ArrayList<>();

   /**
    * @param ignoreCase true when the DBMS compares names and text without
    * case, as SQL Server does by default.
    */
   public BasicDbmsCompareCtrl(JdbcConfig config, boolean ignoreCase)
   {
      config_ = config;
      ignoreCase_ = ignoreCase;
   }

   @Override
   public CompareResult getCompareResult(IIdfPair idfPair, ICollPair collPair)
   {
      // Cleared first so that differences from the previous pair do not carry into this result.
      diffItems_ = new ArrayList<>();
      if (idfPair.getSvrIdf() == null)
      {
         // A pair missing on either side gets a fixed summary, and its diff list is empty.
         return new CompareResult(idfPair, collPair, CompareResult.SUMMARY_NOT_ON_SVR,
               CompareResult.DETAIL_NOT_ON_SVR, false, new ArrayList<DiffItem>());
      }
      if (idfPair.getDesignIdf() == null)
      {
         return new CompareResult(idfPair, collPair, CompareResult.SUMMARY_NOT_IN_DESIGN,
               CompareResult.DETAIL_NOT_IN_DESIGN, false, new ArrayList<DiffItem>());
      }
      String clz = idfPair.getClz();
      // Indexes return early through isIndexEquiv, which keeps its own detail buffer.
      if (clz.equals(Index.getClassName()))
         return isIndexEquiv(idfPair, collPair);

      // The detail text built up by the compare calls. If it stays empty and the object was not
      // renamed, the pair counts as equivalent.
      StringBuffer sb = new StringBuffer();
      Object svrIdf = idfPair.getSvrIdf();
      Object designIdf = idfPair.getDesignIdf();
      if (clz.equals(Schema.getClassName()))
      {
         compare(sb, "Comment", ((Schema) svrIdf).getComment(), ((Schema) designIdf).getComment());
      }
      else if (clz.equals(Table.getClassName()))
      {
         Table svrTbl = (Table) svrIdf;
         Table designTbl = (Table) designIdf;
         compare(sb, "Comment", svrTbl.getComment(), designTbl.getComment());
         compare(sb, "Table Options", svrTbl.getTableOptions(), designTbl.getTableOptions());
      }
      else if (clz.equals(Column.getClassName()))
      {
         addColumnDiffs(sb, (Column) svrIdf, (Column) designIdf);
      }
      else if (clz.equals(PrimaryKey.getClassName()))
      {
         PrimaryKey svrPk = (PrimaryKey) svrIdf;
         PrimaryKey designPk = (PrimaryKey) designIdf;
         compare(sb, "Columns", String.join(", ", svrPk.getKeyColumnNames()),
               String.join(", ", designPk.getKeyColumnNames()));
      }
      else if (clz.equals(ForeignKey.getClassName()))
      {
         ForeignKey svrFk = (ForeignKey) svrIdf;
         ForeignKey designFk = (ForeignKey) designIdf;
         // When the DBMS supports schemas, the parent table is compared by its dot-noted name, so
         // a table with the same name in another schema counts as a difference.
         boolean schemas = config_.getDbms().supportsSchemas();
         compare(sb, "Parent Table", schemas ? svrFk.getParTbl().getDotNote() : svrFk.getParTbl().getName(),
               schemas ? designFk.getParTbl().getDotNote() : designFk.getParTbl().getName());
         compare(sb, "Parent Columns", svrFk.getParentColumnsCsv(), designFk.getParentColumnsCsv());
         compare(sb, "Child Columns", svrFk.getChildColumnsCsv(), designFk.getChildColumnsCsv());
         compare(sb, "Delete Action", svrFk.getDeleteActionStr(), designFk.getDeleteActionStr());
         // The update action is not compared for Oracle; the delete action always is.
         if (!config_.isOracle())
            compare(sb, "Update Action", svrFk.getUpdateActionStr(), designFk.getUpdateActionStr());
         compare(sb, "Comment", svrFk.getComment(), designFk.getComment());
      }
      else if (clz.equals(UniqueConstraint.getClassName()))
      {
         compare(sb, "Columns", String.join(", ", ((UniqueConstraint) svrIdf).getColNames()),
               String.join(", ", ((UniqueConstraint) designIdf).getColNames()));
      }
      else if (clz.equals(Trigger.getClassName()))
      {
         Trigger svrTrg = (Trigger) svrIdf;
         Trigger designTrg = (Trigger) designIdf;
         compare(sb, "On Delete", svrTrg.getFireOnDeleteFlag(), designTrg.getFireOnDeleteFlag());
         compare(sb, "On Insert", svrTrg.getFireOnInsertFlag(), designTrg.getFireOnInsertFlag());
         compare(sb, "On Update", svrTrg.getFireOnUpdateFlag(), designTrg.getFireOnUpdateFlag());
         compare(sb, "Execute", svrTrg.getExecWhenStr(), designTrg.getExecWhenStr());
         compare(sb, "For Each", svrTrg.getForEachStr(), designTrg.getForEachStr());
         // Trigger SQL is compared after whitespace runs are collapsed, so only line breaks and
         // indentation are ignored; letter case still counts unless ignoreCase_ is set.
         compare(sb, "SQL", getSpaced(svrTrg.getSql()), getSpaced(designTrg.getSql()));
      }
      else if (clz.equals(View.getClassName()))
      {
         compare(sb, "SQL", getComparableSql((View) svrIdf), getComparableSql((View) designIdf));
      }
      else if (clz.equals(Proc.getClassName()))
      {
         addProcDiffs(sb, (Proc) svrIdf, (Proc) designIdf);
      }
      else if (clz.equals(Sequence.getClassName()))
      {
         Sequence svrSeq = (Sequence) svrIdf;
         Sequence designSeq = (Sequence) designIdf;
         compare(sb, "Increment", svrSeq.getIncrement(), designSeq.getIncrement());
         compare(sb, "Comment", svrSeq.getComment(), designSeq.getComment());
      }
      return buildResult(idfPair, collPair, sb);
   }

   /**
    * Indexes compare on their columns and uniqueness.
    */
   public CompareResult isIndexEquiv(IIdfPair idfPair, ICollPair collPair)
   {
      Index idxSvr = (Index) idfPair.getSvrIdf();
      Index idxDesign = (Index) idfPair.getDesignIdf();
      StringBuffer sb = new StringBuffer();
      compare(sb, "Columns", idxSvr.getIndexColumnDdlTextsCSV(), idxDesign.getIndexColumnDdlTextsCSV());
      compare(sb, "Unique", idxSvr.getUnique(), idxDesign.getUnique());
      return buildResult(idfPair, collPair, sb);
   }

   /**
    * Add a difference to the detail when the server value a and the design
    * value b differ. Null and the empty string are the same.
    */
   public void compare(StringBuffer sb, String label, Object a, Object b)
   {
      // Both values are trimmed, and null becomes "", so null, "" and "  " all compare equal.
      String strA = (a == null) ? "" : a.toString().trim();
      String strB = (b == null) ? "" : b.toString().trim();
      boolean same = ignoreCase_ ? strA.equalsIgnoreCase(strB) : strA.equals(strB);
      if (!same)
      {
         if (sb.length() > 0)
            sb.append(", ");
         // Appends, for example, "Nullable: 'true' / 'false'", with entries separated by ", ". The
         // trimmed server text comes first.
         sb.append(label).append(": '").append(strA).append("' / '").append(strB).append("'");
         diffItems_.add(new DiffItem(label, strA, strB));
      }
   }

   /**
    * Equivalent when no difference was found; otherwise changed, renamed or
    * transferred with the differences as its detail.
    */
   public CompareResult buildResult(IIdfPair idfPair, ICollPair collPair, StringBuffer sb)
   {
      // MySQL names every primary key PRIMARY.
      boolean renamed = idfPair.getWasRenamed(!ignoreCase_)
            && !(config_.isMySql() && idfPair.getClz().equals(PrimaryKey.getClassName()));
      // Returns an equivalent result when there are no property differences and no rename counts.
      if (sb.length() == 0 && !renamed)
         return new CompareResult(idfPair, collPair);

      // A transfer takes priority over a rename, and a rename over a plain change, when the
      // summary is picked.
      String summary = idfPair.getWasTransferred() ? CompareResult.SUMMARY_TRANSFERRED
            : (renamed ? CompareResult.SUMMARY_RENAMED : CompareResult.SUMMARY_CHANGED);
      String detail = sb.toString();
      if (renamed)
      {
         // The name difference is placed at the front of the detail text, but it is not added to
         // diffItems_.
         String rename = "Name: '" + idfPair.getSvrIdf().getName() + "' / '" + idfPair.getDesignIdf().getName() + "'";
         detail = (detail.length() > 0) ? rename + ", " + detail : rename;
      }
      return new CompareResult(idfPair, collPair, summary, detail, false, new ArrayList<>(diffItems_));
   }

   private void addColumnDiffs(StringBuffer sb, Column svrCol, Column designCol)
   {
      // Data types are compared through ScriptUtil.getComparableTypeText, with the config passed
      // in, for both sides.
      compare(sb, "Data Type", ScriptUtil.getComparableTypeText(config_, svrCol.getDataTypeAndLength()),
            ScriptUtil.getComparableTypeText(config_, designCol.getDataTypeAndLength()));
      compare(sb, "Nullable", svrCol.getIsNullable(), designCol.getIsNullable());
      compare(sb, "Auto Number", svrCol.getAutoNumber(), designCol.getAutoNumber());
      // An autonumber default is the server's business.
      if (!designCol.getAutoNumber())
         compare(sb, "Default", getDefault(svrCol), getDefault(designCol));
      // The Signed flag is compared for MySQL only.
      if (config_.isMySql())
         compare(sb, "Signed", svrCol.getSignedFlag(), designCol.getSignedFlag());
      compare(sb, "Comment", svrCol.getComment(), designCol.getComment());
   }

   private void addProcDiffs(StringBuffer sb, Proc svrProc, Proc designProc)
   {
      if (config_.isPsql())
      {
         // For PostgreSQL, each proc is split into its return type, language and body, and these
         // are compared one by one. The body has its escapes removed and its whitespace collapsed.
         PsqlProcItemizer svrItems = new PsqlProcItemizer(svrProc);
         PsqlProcItemizer designItems = new PsqlProcItemizer(designProc);
         compare(sb, "Return Type", svrItems.getReturnType(), designItems.getReturnType());
         compare(sb, "Language", svrItems.getLanguage(), designItems.getLanguage());
         compare(sb, "Body", getSpaced(svrItems.getBodyRemoveEscapes()), getSpaced(designItems.getBodyRemoveEscapes()));
      }
      else
      {
         // Other DBMSs compare the full proc source after collapsing whitespace.
         compare(sb, "Source", getSpaced(svrProc.getSource()), getSpaced(designProc.getSource()));
      }
      compare(sb, "Comment", svrProc.getComment(), designProc.getComment());
   }

   /**
    * The view SQL in the layout of the DBMS's formatter, so that spacing and
    * line breaks do not count.
    */
   private String getComparableSql(View view)
   {
      // PostgreSQL and MySQL views are passed through their own formatters. Any other DBMS only
      // has its whitespace collapsed.
      if (config_.isPsql())
         return new PsqlViewFormatter(view).getFormattedSql();
      if (config_.isMySql())
         return new MySqlViewFormatter().getFormattedSql(view.getSql());
      return getSpaced(view.getSql());
   }

   /**
    * A default without the brackets and casts the server wraps it in, e.g.
    * SQL Server's ((0)) or PostgreSQL's 'a'::character varying.
    */
   private String getDefault(Column column)
   {
      String dflt = (column.getDefault() == null) ? "" : column.getDefault().trim();
      // Removes each cast suffix, with an optional length and array marker. For example,
      // "'a'::character varying" becomes "'a'", and "0::numeric(10, 2)" becomes "0".
      dflt = dflt.replaceAll("::[a-zA-Z][a-zA-Z ]*(\\([0-9, ]*\\))?(\\[\\])?", "");
      // Strips outer brackets for as long as the text starts with "(" and ends with ")", so
      // "((0))" becomes "0" over two passes.
      while (dflt.startsWith("(") && dflt.endsWith(")"))
         dflt = dflt.substring(1, dflt.length() - 1).trim();
      return dflt;
   }

   private String getSpaced(String text)
   {
      // Collapses each whitespace run to one space and trims the ends; null becomes "".
      return (text == null) ? "" : text.replaceAll("\\s+", " ").trim();
   }
}
