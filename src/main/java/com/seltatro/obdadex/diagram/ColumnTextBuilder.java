package com.seltatro.obdadex.diagram;

import com.seltatro.obdadex.diagram.column.ColumnDiagramTextFormatter;
import com.seltatro.obdadex.element.db.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the detail text a table glyph shows after a column's name: the phrases the verbosity
 * flags ask for (data type with length and scale, signed, auto number, default, comment), in that
 * order and separated by spaces. TableGlyphWidthCalc measures the same phrases.
 */
public final class ColumnTextBuilder {
	private final ColumnDiagramTextFormatter formatter = new ColumnDiagramTextFormatter();

	public String getDetailText(Column column, DbVerbosity vb) {
		// The formatter holds the current column, so each phrase below reads this column and one
		// builder serves one call at a time.
		formatter.setColumn(column);
		List<String> phrases = new ArrayList<>();
		if (vb.getShowFlag(DbVerbosity.getKeyDataType())) {
			phrases.add(getDataTypeText(column, vb));
		}
		if (vb.getShowFlag(DbVerbosity.getKeySigned())) {
			phrases.add(formatter.getSignedText());
		}
		if (vb.getShowFlag(DbVerbosity.getKeyAutoNumber())) {
			phrases.add(formatter.getAutoNumberText());
		}
		if (vb.getShowFlag(DbVerbosity.getKeyDefault())) {
			phrases.add(formatter.getDefaultText());
		}
		if (vb.getShowFlag(DbVerbosity.getKeyComment())) {
			phrases.add(formatter.getCommentText());
		}
		// A flag may be on while the formatter has nothing for this column, for example no
		// default. Dropping empty phrases keeps the join free of double spaces.
		phrases.removeIf(String::isEmpty);
		// No flags on, or all phrases empty, gives "".
		return String.join(" ", phrases);
	}

	/**
	 * The length and scale follow the type only when the flag asks for them and the type has a
	 * length.
	 */
	private String getDataTypeText(Column column, DbVerbosity vb) {
		StringBuilder sb = new StringBuilder(column.getDataTypeDesc());
		if (vb.getShowFlag(DbVerbosity.getKeyLength()) && column.getDataType().isLengthUsed()) {
			sb.append(formatter.getLengthScaleText());
		}
		// The array suffix is added even when the length is hidden or unused.
		sb.append(formatter.getArrayText());
		return sb.toString();
	}
}
