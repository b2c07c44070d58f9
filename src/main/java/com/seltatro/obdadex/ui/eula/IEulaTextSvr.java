package com.seltatro.obdadex.ui.eula;

/**
 * Serves the text of an end user licence agreement.
 */
public interface IEulaTextSvr {
}
