package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.element.implementation.BasicStep;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.util.List;

/**
 * Small helpers shared by the script builders for collecting steps that may be null.
 */
public final class ScriptUtil
{
  private ScriptUtil()
  {
  }

  /**
   * Add the step to the list unless it is null.
   */
  public static void addIfNotNull(List<IStep> steps, IStep step)
  {
    if (step != null)
    {
      steps.add(step);
    }
  }

  /**
   * Add the step to the script unless it is null.
   */
  public static void addNotNullStep(IScript script, IStep step)
  {
    if (step != null)
    {
      script.add(step);
    }
  }

  /**
   * The schema part, with its dot, of a table's name as written in SQL, e.g.
   * "sales." for sales.orders, or "" when the name is not qualified. Indexes,
   * triggers and work tables of the table are named in the same schema.
   */
  static String getSchemaQualifier(JdbcConfig config, Table table)
  {
    String fullNm = config.getForEngNm(table);
    int dotPos = fullNm.lastIndexOf('.');
    return (dotPos > 0) ? fullNm.substring(0, dotPos + 1) : "";
  }

  /**
   * A runnable step whose name is also its progress (log) entry.
   */
  static IStep getSqlStep(String name, String sql)
  {
    IStep step = new BasicStep(name, sql);
    step.setLogEntry(name);
    return step;
  }

  /**
   * @return the script when it holds steps, else null.
   */
  static IScript getIfHasSteps(IScript script)
  {
    return script.hasSubSteps() ? script : null;
  }

  /**
   * A script of the given steps, or null when there are none.
   */
  static IStep getScriptOf(String name, List<IStep> steps)
  {
    if (steps.isEmpty())
    {
      return null;
    }
    IScript script = new BasicScript(name);
    script.addAll(steps);
    return script;
  }
}
