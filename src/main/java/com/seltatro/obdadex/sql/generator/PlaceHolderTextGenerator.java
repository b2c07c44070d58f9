package com.seltatro.obdadex.sql.generator;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.jdbc.IDataType;

/**
 * Returns the PlaceHolder text for a column on "Show SQL"
 * 
 * <p>The output is based on the datatype. This will return:
 * <ul>
 * <li>null for a nullable column</li>
 * <li>'' for a not null string like column</li>
 * <li>an empty string otherwise</li>
 * </ul>
 * </p>
 */
public final class PlaceHolderTextGenerator {

  public String getPlaceHolderText(Column column) {
    // A nullable column yields Java null, which StringBuilder.append writes as the text "null".
    if (column.getIsNullable()) {
      return null;
    }
    IDataType dataType = column.getDataType();
    if (dataType.isStringLikeType()) {
      return "''";
    }
    if (dataType.isDateLikeType()) {
    }
    // Date-like columns fall through to the same empty placeholder as other non-string types.
    return "";
  }
}
