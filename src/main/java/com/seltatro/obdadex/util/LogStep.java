/*
 * Marks whether a logged design step has started or completed.
 */
package com.seltatro.obdadex.util;

public enum LogStep {
    STARTED,
    COMPLETED
}
