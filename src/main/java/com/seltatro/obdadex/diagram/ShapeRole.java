package com.seltatro.obdadex.diagram;

/**
 * The part a drawn shape plays in a relationship link, so a joint keeps one renderable per role.
 */
public enum ShapeRole {
	/**
	 * Each role keeps one renderable per joint, so adding a shape kind needs a new role.
	 */
	PARENT_ARC,
	CHILD_ARC,
	PARENT_JOINT_ONE,
	CHILD_JOINT_ONE,
	PARENT_JOINT_BACKBONE,
	CHILD_JOINT_BACKBONE,
	PARENT_JOINT_CIRCLE,
	CHILD_JOINT_CIRCLE,
	/**
	 * These two have no parent or child form.
	 */
	JOINT_LEFT_LINE,
	JOINT_RIGHT_LINE
}
