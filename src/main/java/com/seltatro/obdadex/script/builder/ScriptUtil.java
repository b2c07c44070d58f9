package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.element.implementation.BasicStep;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.util.List;
import java.util.Map;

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
    // lastIndexOf keeps every qualifier, e.g. "db.sales.orders" gives "db.sales.". A name with no
    // dot, or one whose only dot comes first, gives "".
    return (dotPos > 0) ? fullNm.substring(0, dotPos + 1) : "";
  }

  /**
   * A type as written in DDL, e.g. "DECIMAL(10, 2)", in a form in which the
   * spellings a DBMS takes as one type are the same, e.g. "numeric(10, 2)".
   */
  public static String getComparableTypeText(JdbcConfig config, String typeText)
  {
    // Worked example: " DECIMAL (10,  2) " becomes "decimal (10, 2)", which splits into "decimal"
    // and "(10, 2)" and comes out as "numeric(10,2)". The spaces inside the brackets are dropped
    // at the end.
    String text = typeText.trim().replaceAll("\\s+", " ").toLowerCase();
    int end = text.indexOf('(');
    String typeNm = ((end < 0) ? text : text.substring(0, end)).trim();
    String rest = (end < 0) ? "" : text.substring(end);
    String synonym = TYPE_SYNONYMS.get(typeNm);
    if (config.isPsql() && typeNm.equals("float"))
    {
      // PostgreSQL's float is double precision.
      synonym = "double";
    }
    else if (config.isMySql())
    {
      // MySQL keeps a boolean as tinyint(1), which its driver reports as bit(1), and a real as double.
      synonym = MYSQL_TYPE_NMS.getOrDefault((synonym != null) ? synonym : typeNm, synonym);
    }
    return ((synonym != null) ? synonym : typeNm) + rest.replace(" ", "");
  }

  private static final Map<String, String> TYPE_SYNONYMS = Map.of("integer", "int", "int4", "int",
      "int8", "bigint", "int2", "smallint", "decimal", "numeric", "float8", "double",
      "double precision", "double", "bool", "boolean", "character varying", "varchar", "character", "char");

  private static final Map<String, String> MYSQL_TYPE_NMS = Map.of("boolean", "bit(1)", "real", "double");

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
    // Null rather than an empty script, so that callers can leave it out with addIfNotNull or
    // addNotNullStep.
    if (steps.isEmpty())
    {
      return null;
    }
    IScript script = new BasicScript(name);
    script.addAll(steps);
    return script;
  }
}
