/*
 * Declares an empty final public class with no fields or methods.
 */
package com.seltatro.obdadex.fx.table.query;

public final class DbQueryTableDriver
{
}
