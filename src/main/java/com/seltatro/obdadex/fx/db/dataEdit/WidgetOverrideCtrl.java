package com.seltatro.obdadex.fx.db.dataEdit;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.jdbc.IDataType;

/**
 * Decides which columns are edited as plain text whatever their type: those
 * whose type is neither string, number nor date like (boolean, binary,
 * geometric, network, uuid ... types). Their value is passed to the server as
 * typed and not checked.
 */
public final class WidgetOverrideCtrl {

	/**
	 * A type that is any one of string, number or date like keeps its typed widget.
	 */
	public boolean useDefaultTextWidget(Column column) {
		IDataType type = column.getDataType();
		return !(type.isStringLikeType() || type.isNumberLikeType() || type.isDateLikeType());
	}
}
