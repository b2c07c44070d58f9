/*
 * Validates typed zoom levels: parseLevel turns text into a whole-number percent or null, and
 * isLevelInRange accepts 1 to 1000 inclusive. Each failure shows the same error dialog.
 */
package com.seltatro.obdadex.sketch.zoom;

import com.seltatro.obdadex.fx.GuiMessageHelper;

public class ZoomValidator  {
  private static final String ERROR_MESSAGE = "Zoom levels must be whole numbers, between 1 and 1000.";
  private static final int MAX_ZOOM_PERCENT = 1000;

  public Integer parseLevel(String strLevel)  {
    Integer percent = null;
    try  {
      percent = Integer.parseInt(strLevel);
    }
    catch (NumberFormatException ex)  {
      GuiMessageHelper.showInputErrMsg(null, "Invalid Entry", ERROR_MESSAGE);
    }
    return percent;
  }


  public boolean isLevelInRange(Integer levelAsPercent)  {
    // Unboxing means a null argument, such as a failed parse, throws here instead of failing the
    // check.
    if ((levelAsPercent > 0) && (levelAsPercent <= MAX_ZOOM_PERCENT))  {
      return true;
    }
    else  {
      GuiMessageHelper.showInputErrMsg(null, "Invalid Entry", ERROR_MESSAGE);
      return false;
    }
  }
}
