/*
 * Holds the element names, attribute names, namespace URIs and style fragments for writing SVG
 * markup as string constants, plus one scale factor. Several style constants are built by joining
 * a property name and a value with a colon, which matches the declaration syntax inside an SVG
 * style attribute.
 */
package com.seltatro.obdadex.sketch.xml.svg.common;

public class SvgNmConst  {
  public static final String SVG_ELM_NM = "svg";

  public static final String XMLNS_NM = "xmlns";
  public static final String XMLNS_VALUE = "http://www.w3.org/2000/svg";

  public static final String VERSION_NM = "version";
  public static final String VERSION_VALUE = "1.1";

  /**
   * Holds the same text as XMLNS_NM, "xmlns".
   */
  public static final String XML_NS = "xmlns";
  public static final String XLINK_NM = "xlink";
  public static final String XLINK_VALUE = "http://www.w3.org/1999/xlink";

  public static final String DEFS_NM = "defs";

  public static final String HREF_NM = "href";
  public static final String STYLE_NM = "style";

  public static final String USE_NM = "use";
  public static final String HEIGHT_NM = "height";
  public static final String WIDTH_NM = "width";

  public static final String PATH_NM = "path";

  public static final String STROKE_STR = "stroke";
  public static final String COLOR_STR = "color";
  public static final String FILL_STR = "fill";
  public static final String RGB_STR = "rgb";
  public static final String NONE_STR = "none";
  /**
   * Evaluates to "stroke:rgb", and the line below to "color:rgb". Neither has a trailing
   * semicolon, so a colour value must be appended to complete the declaration.
   */
  public static final String STROKE_RGB_STR = STROKE_STR + ":" + RGB_STR;
  public static final String COLOR_RGB_STR = COLOR_STR + ":" + RGB_STR;

  public static final String FILL_RGB_STR = FILL_STR + ":" + RGB_STR;
  /**
   * Evaluates to "fill:none" with no trailing semicolon, unlike the "fill:none;" literal that
   * SvgUtil.getFillStr returns.
   */
  public static final String FILL_NONE_STR = FILL_STR + ":" + NONE_STR;

  public static final String DASH_ARRAY_NM = "stroke-dasharray";
  public static final String DASH_ARRAY_VALUE_STR = "3, 2";

  /**
   * Ends with a semicolon, so other declarations can be appended directly after it in a style
   * attribute.
   */
  public static final String BOLD_STYLE_STR = "font-weight:bold;";

  // Scale factor applied to SVG output.
  public static final double SVG_SCALE_FACTOR = 0.64;
}
