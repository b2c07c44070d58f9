/*
 * Builds placeholder scripts for a map type when there is nothing to add, update or remove. Each
 * public getter passes an action resource key to buildEmptyScript, which looks up the map's plural
 * display name and uses it together with the action text as both the script's name and its section
 * comment.
 */
package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

/**
 * Class to help with creating scripts which
 * are required to build in the absence of
 * any actual data such as the lack of certain
 * maps or empty updates.
 */
public class DbEmptyScriptBldr
{
  /**
   * Used only as the suffix of the plural-name resource key.
   */
  private String mapNm;
  public DbEmptyScriptBldr(String mapNm)
  {
    this.mapNm = mapNm;
  }

  public IScript getEmptyAddScript()
  {
    return buildEmptyScript("add.label");
  }

  public IScript getEmptyUpdateScript()
  {
    return buildEmptyScript("update.label");
  }

  public IScript getEmptyRemoveScript()
  {
    return buildEmptyScript("remove.label");
  }

  private IScript buildEmptyScript(String resLabel)
  {
    String pluralNm = getPluralNm();
    // The name and the comment use the same action text and plural.
    String nm = buildNm(pluralNm, resLabel);
    String cmm = buildCmm(pluralNm, resLabel);
    BasicScript basicScript = new BasicScript(nm, cmm);
    return basicScript;
  }

  private String getActionStr(String actionLabel)
  {
    return ResMgr.getCommonValue(actionLabel);
  }

  private String getPluralNm()
  {
    // For example, a mapNm of "Table" reads the key "display.plural.Table".
    return ResMgr.getAppResourceValue(
        "display.plural." + mapNm);
  }

  private String buildNm(String pluralNm,
                         String actionLabel)
  {
    return getActionStr(actionLabel) + " " + pluralNm;
  }

  private String buildCmm(String pluralNm,
                          String actionLabel)
  {
    // Differs from the name by a colon and by the section formatting.
    String comment =
        StrHelper.getSectionStringShort(
        getActionStr(actionLabel) +
          ": " + pluralNm);
    return comment;
  }
}
