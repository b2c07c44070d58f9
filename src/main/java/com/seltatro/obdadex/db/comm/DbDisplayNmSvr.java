package com.seltatro.obdadex.db.comm;

import com.seltatro.obdadex.util.ResMgr;

/**
* This service provide the ability get the desired name to be display in UI
*
*
*
*/
public class DbDisplayNmSvr {

  /**
  * @param mapNm the map name used as suffix of the resource key
  *
  * @return string the display name
  */
  public String getDisplayName(String mapNm) {

    // Looks up the resource key "display.name." plus mapNm, so a map named "table" reads
    // "display.name.table".
    return(ResMgr.getAppResourceValue("display.name." + mapNm));
  }
  /**
   * Same lookup under the "display.plural." prefix, used for comment headers over groups of steps.
   */
  public String getDisplayPlural(String mapNm) {

    return(ResMgr.getAppResourceValue("display.plural." + mapNm));
  }
}
