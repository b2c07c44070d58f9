/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.seltatro.obdadex.dataentry;

public interface IEditorActionFactory {
}
