package com.seltatro.obdadex.jdbc.db.joint;

/**
 * The end of a foreign key: the parent (referenced) table or the child (referencing) table.
 */
public enum EJointType {
	/**
	 * CHILD is read from the key itself; PARENT is worked out from the nullability of the child
	 * columns.
	 */
	PARENT, CHILD
}
