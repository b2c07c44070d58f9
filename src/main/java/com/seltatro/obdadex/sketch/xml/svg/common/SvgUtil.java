/*
 * Builds stroke and fill style declarations for SVG from a Color. Each non-empty result ends in a
 * semicolon, so results can be joined, and a null colour gives a "none" declaration.
 */
package com.seltatro.obdadex.sketch.xml.svg.common;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.ui.Color;

public class SvgUtil  {
  public static String getStrokeColorStr(Color c)  {
    if (c == null)  {
      return "stroke" + ":none;";
    }
    else  {
      // Gives "stroke:rgb" followed by whatever getRgbCsv returns, then ";".
      StringBuilder sb = new StringBuilder("stroke:rgb");
      sb.append(c.getRgbCsv());
      sb.append(";");
      return sb.toString();
    }
  }

  public static String getFillStr(Color c)  {
    if (c == null)  {
      return "fill:none;";
    }
    else  {
      if (c.equals(Colors.BLACK))  {
        // Black is the SVG default fill, so no style is written.
        return "";
      }
      else  {
        StringBuilder sb = new StringBuilder("fill:rgb");
        sb.append(c.getRgbCsv());
        sb.append(";");
        return sb.toString();
      }
    }
  }
}
