package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.script.compare.PsqlProcItemizer;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the steps that create, replace and drop stored procedures and
 * functions. A proc's source is its whole CREATE statement; on PostgreSQL its
 * name carries the argument types, e.g. "add_tax(numeric)".
 */
public final class ProcScriptBldr implements IScriptBuilder
{
  /**
   * An OR REPLACE or OR ALTER clause, or a MySQL DEFINER=... clause, may come before the kind
   * word. The kind is captured in group 1.
   */
  private static final Pattern KIND_PATTERN = Pattern.compile(
      "^\\s*CREATE\\s+(?:OR\\s+(?:REPLACE|ALTER)\\s+)?(?:DEFINER\\s*=\\s*\\S+\\s+)?(FUNCTION|PROCEDURE)\\b",
      Pattern.CASE_INSENSITIVE);

  private final JdbcConfig config_;
  private final CommentScriptBldr cmmScriptBldr_;

  public ProcScriptBldr(Database db, JdbcConfig config)
  {
    config_ = config;
    cmmScriptBldr_ = new CommentScriptBldr(config);
  }

  @Override
  public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
  {
    Proc oldProc = (Proc) oldIdf;
    Proc newProc = (Proc) newIdf;
    if (oldProc == null && newProc == null)
    {
      return null;
    }
    if (newProc == null)
    {
      return getDropStep(oldProc);
    }
    IScript script = new BasicScript((oldProc == null ? "Add Procedure: " : "Update Procedure: ")
        + newProc.getDotNote());
    if (oldProc == null || needsUpdate(oldProc, newProc))
    {
      // A source that replaces itself keeps the dependants of the proc; any other, or one whose
      // PostgreSQL return type changes, is dropped first.
      String srcUc = newProc.getSource().trim().toUpperCase(Locale.ROOT);
      // (?s) lets the pattern span the whole multi-line source. For example, "create or replace
      // function f() returns int ..." replaces itself unless the old PostgreSQL return type was
      // different.
      boolean replaces = srcUc.matches("(?s)^CREATE\\s+OR\\s+(REPLACE|ALTER)\\s.*")
          && !(oldProc != null && config_.isPsql() && !new PsqlProcItemizer(oldProc).getReturnType()
              .equals(new PsqlProcItemizer(newProc).getReturnType()));
      if (oldProc != null && !replaces)
      {
        script.add(getDropStep(oldProc));
      }
      // When there is a drop step, the create always comes after it.
      script.add(ScriptUtil.getSqlStep("Create Procedure: " + newProc.getDotNote(), getCreateSql(newProc)));
    }
    ScriptUtil.addNotNullStep(script, cmmScriptBldr_.getStep(oldProc, newProc, null));
    return ScriptUtil.getIfHasSteps(script);
  }

  /**
   * Procs differ when their source differs other than in spacing; on
   * PostgreSQL, which writes the source back in its own layout, when their
   * body, language or return type differs.
   */
  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    if (config_.isPsql())
    {
      PsqlProcItemizer itemsA = new PsqlProcItemizer((Proc) idfA);
      PsqlProcItemizer itemsB = new PsqlProcItemizer((Proc) idfB);
      return !getSpaced(itemsA.getBodyRemoveEscapes()).equals(getSpaced(itemsB.getBodyRemoveEscapes()))
          || !itemsA.getLanguage().equals(itemsB.getLanguage())
          || !itemsA.getReturnType().equals(itemsB.getReturnType());
    }
    // Only runs of whitespace are ignored. For example, "BEGIN\n  x;" equals "BEGIN x;", but a
    // change of case still counts as a difference.
    return !getSpaced(((Proc) idfA).getSource()).equals(getSpaced(((Proc) idfB).getSource()));
  }

  @Override
  public void setForEngOptMgr(OptionMgr engOptMgr)
  {
  }

  /**
   * The drop steps of the given procs.
   * @return the script, or null when there is nothing to drop.
   */
  public IStep getRemoveManyScript(List procs)
  {
    List<IStep> steps = new ArrayList<>();
    for (Object proc : procs)
    {
      steps.add(getDropStep((Proc) proc));
    }
    return ScriptUtil.getScriptOf("Remove Procedures", steps);
  }

  /**
   * The source without a closing semicolon, which the script text adds; an
   * Oracle block keeps its own.
   */
  private String getCreateSql(Proc proc)
  {
    String src = proc.getSource().trim();
    // For example, "CREATE PROCEDURE p() ... END;" loses its last ";" except on Oracle.
    return (!config_.isOracle() && src.endsWith(";")) ? src.substring(0, src.length() - 1) : src;
  }

  private IStep getDropStep(Proc proc)
  {
    return ScriptUtil.getSqlStep("Drop Procedure: " + proc.getDotNote(),
        "DROP " + getKind(proc) + " " + getNm(proc));
  }

  /**
   * FUNCTION or PROCEDURE, as the source creates it.
   */
  private String getKind(Proc proc)
  {
    Matcher matcher = KIND_PATTERN.matcher(proc.getSource());
    if (matcher.find())
    {
      return matcher.group(1).toUpperCase(Locale.ROOT);
    }
    // A source that does not match falls back to FUNCTION on PostgreSQL and PROCEDURE elsewhere.
    return config_.isPsql() ? "FUNCTION" : "PROCEDURE";
  }

  private String getNm(Proc proc)
  {
    if (config_.isPsql())
    {
      // The name holds the argument list, so only the part before it is quoted.
      String name = config_.getDbms().checkDblQuotePsqlNm(proc.getName())
          ? StrHelper.getDblEnquotedBracketNm(proc.getName()) : proc.getName();
      return (proc.getSchema() != null)
          ? config_.getDbms().getFormattedName(proc.getSchema().getName()) + "." + name : name;
    }
    return config_.getForEngNm(proc);
  }

  private String getSpaced(String text)
  {
    return text.replaceAll("\\s+", " ").trim();
  }
}
