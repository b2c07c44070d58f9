package com.seltatro.obdadex.jdbc.db.joint;

import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.ForeignKey;

/**
 * Works out the cardinality of one end of a foreign key.
 */
public final class CardinalityFactory {

	private CardinalityFactory() {
	}

	/**
	 * The child end is the key's own child cardinality. The parent end is always one parent row,
	 * and zero is also allowed when a child column of the key is nullable.
	 */
	public static Cardinality createCardinality(ForeignKey fk, EJointType jointType) {
		if (jointType == EJointType.CHILD) {
			return fk.getChildCardinality();
		}
		boolean allowZero = false;
		// A key without a child table gives a parent end of exactly one.
		if (fk.getChildTable() != null) {
			for (Column column : fk.getChildColumns()) {
				// One nullable child column is enough, e.g. a two-column key with one nullable
				// column allows zero parents. Null columns are skipped.
				allowZero = allowZero || (column != null && column.getIsNullable());
			}
		}
		return new Cardinality(allowZero, true, false);
	}
}
