package com.obdadex.sketch.link;

public enum JointPoint {
	A,
	B,
	C,
	D,
	E
}
