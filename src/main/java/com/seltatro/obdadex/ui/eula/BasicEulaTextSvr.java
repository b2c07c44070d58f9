package com.seltatro.obdadex.ui.eula;

/**
 * The EULA text server for one agreement, chosen by its id.
 */
public class BasicEulaTextSvr implements IEulaTextSvr {
	/**
	 * Set once at construction, so an instance serves a single agreement.
	 */
	private final int eulaId_;

	public BasicEulaTextSvr(int eulaId) {
		eulaId_ = eulaId;
	}
}
