package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.element.id.Identifiable;

/**
 * A column data type: a standard JDBC type (DataType) or a user defined one (CustomType). Types
 * sort by name.
 */
public interface IDataType extends Identifiable, Comparable {

	public int getId();

	public boolean isStringLikeType();

	public boolean isNumberLikeType();

	public boolean isIntegerLikeType();

	public boolean isDateLikeType();

	/**
	 * Whether a length is taken at all; isLengthRequired says whether one must be given.
	 */
	public boolean isLengthUsed();

	public boolean isLengthRequired();

	public boolean isScaleUsed();

	public boolean isScaleRequired();

	/**
	 * False for user defined types, whose length and scale are never checked.
	 */
	public boolean isStandardType();
}
