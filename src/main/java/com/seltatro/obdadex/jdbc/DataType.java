package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.util.ResMgr;

import java.sql.Types;
import java.text.DateFormat;

/**
 * A class representing a JDBC DataType.
 */
public final class DataType implements IDataType {

	private final int id_;
	private final String desc_;

	/** Class name. */
	public static final String CLZ = "DataType";

	/** Pretty name for this class. */
	public static final String CLZ_DISPLAY_PL = "Data Types";

	/**
	 * Creates a new DataType instance.
	 *
	 * @param typeId
	 *            the JDBC type id
	 * @param desc
	 *            the type description
	 */
	public DataType(int typeId, String desc) {
		id_ = typeId;
		desc_ = desc;
	}

	/**
	 * Equality uses only the id. hashCode also uses only the id, so equal instances hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;
		if (!(o instanceof DataType))
			return false;

		DataType other = (DataType) o;

		// The description is ignored, so renaming a type never changes equality.
		return other.getId() == this.getId();
	}

	@Override
	public int hashCode() {
		return id_;
	}

	/**
	 * Indicates if the length is ever used (required or optional) for a data type.
	 *
	 * @return true if the length is ever used (required or optional); false otherwise
	 */
	public boolean isLengthUsed() {
		boolean used = false;

		// Any id added to isLengthRequired must also appear here, because a required length is
		// also a used length.
		if ((id_ == Types.BINARY) || (id_ == Types.BIT) || (id_ == Types.CHAR) || (id_ == Types.DECIMAL)
				|| (id_ == Types.NUMERIC) || (id_ == BasicTypesSvr.NUMBER) ||
				(id_ == Types.VARBINARY) || (id_ == Types.VARCHAR) || (id_ == BasicTypesSvr.VARCHAR2) ||
				(id_ == BasicTypesSvr.NVARCHAR2) ||
				(id_ == BasicTypesSvr.RAW) ||
				(id_ == BasicTypesSvr.NCHAR) ||
				(id_ == BasicTypesSvr.NVARCHAR)
		)
			used = true;

		return used;
	}

	/**
	 * Indicates if the length is always required for the data type.
	 *
	 * @return true if length is always required; false otherwise
	 */
	public boolean isLengthRequired() {
		boolean required = false;

		// A subset of the ids in isLengthUsed; BINARY, VARCHAR, NUMERIC and the other
		// length-optional ids are absent.
		if ((id_ == Types.BIT) || (id_ == Types.CHAR) || (id_ == BasicTypesSvr.NCHAR) ||
				(id_ == BasicTypesSvr.NVARCHAR)
		)

			required = true;

		return required;
	}

	/**
	 * Indicates if the scale is ever used for the data type.
	 *
	 * @return true if the scale is ever used; false otherwise
	 */
	public boolean isScaleUsed() {
		boolean used = false;

		// The same ids that isLengthUsed lists for precision, so scale is never used where length
		// is not.
		if ((id_ == Types.DECIMAL) || (id_ == Types.NUMERIC) || (id_ == BasicTypesSvr.NUMBER)
		)
			used = true;

		return used;
	}

	/**
	 * Indicates if the scale is always required for the data type.
	 *
	 * @return true if the scale is always required; false otherwise
	 */
	public boolean isScaleRequired() {
		// Always false: scale is optional for every type, including DECIMAL and NUMERIC.
		return false;
	}

	/**
	 * Gets a date formatter suited to this data type.
	 *
	 * @return a date formatter, or null if the type is not date or time based
	 */
	public DateFormat getFormmatter() {
		DateFormat formatter = null;

		// Each call builds a new default-locale formatter, so callers get an instance that no
		// other caller shares.
		switch (id_) {
		case Types.TIMESTAMP:
			formatter = DateFormat.getDateTimeInstance();
			break;
		case Types.TIME:
			formatter = DateFormat.getTimeInstance();
			break;
		case Types.DATE:
			formatter = DateFormat.getDateInstance();
			break;
		case BasicTypesSvr.TIMESTAMP_TZ:
			formatter = DateFormat.getDateTimeInstance();
			break;
		case BasicTypesSvr.TIME_TZ:
			formatter = DateFormat.getTimeInstance();
			break;
		case BasicTypesSvr.DATE_TIME:
			formatter = DateFormat.getDateTimeInstance();
			break;
		}

		return formatter;
	}

	/**
	 * Gets the units description for length.
	 *
	 * @return the units
	 */
	@SuppressWarnings("boxing")
	public String getLengthUnitsDesc() {
		// Ids with no matching case fall through to the not-applicable resource key.
		String key = "length.desc.not.applicable"; // default to not applicable.

		switch (id_) {
		case Types.BINARY: // BINARY;
			key = "length.desc.bits";
			break;
		case Types.VARBINARY: // VARBINARY;
			key = "length.desc.bits";
			break;
		case Types.BIT: // BIT:
			key = "length.desc.bits";
			break;
		case Types.CHAR: // CHAR;
			key = "length.desc.chars";
			break;
		case Types.VARCHAR: // VARCHAR;
			key = "length.desc.chars";
			break;
		case BasicTypesSvr.NCHAR:
			key = "length.desc.chars";
			break;
		case BasicTypesSvr.NVARCHAR:
			key = "length.desc.chars";
			break;
		case Types.NUMERIC: // NUMERIC;
			key = "length.desc.precision";
			break;
		case Types.DECIMAL: // DECIMAL;
			key = "length.desc.precision";
			break;
		}

		// Each branch yields a resource key, not display text; the text comes from the application
		// resources.
		return ResMgr.getAppResourceValue(key);
	}

	/**
	 * Gets the units description for scale.
	 *
	 * @return the units
	 */
	@SuppressWarnings("boxing")
	public String getScaleUnitsDesc() {
		String key = "scale.desc.not.applicable";

		switch (getId()) {
		case Types.DECIMAL:
		case Types.NUMERIC:
			key = "scale.desc";
			break;
		}

		return ResMgr.getAppResourceValue(key);
	}

	/**
	 * gets the type id.
	 *
	 * @return An id
	 */
	public int getId() {
		return id_;
	}

	/**
	 * gets the id as a string.
	 *
	 * @return An id
	 */
	@SuppressWarnings("boxing")
	public String getIdStr() {
		return Integer.toString(id_);
	}

	/**
	 * gets the toString eqivilent for this DataType.
	 *
	 * @return the toString eqivilent for this `DataType`
	 */
	public String toString() {
		return getDesc();
	}

	/**
	 * gets the desc property.
	 *
	 * @return a desc
	 */
	public String getDesc() {
		return desc_;
	}

	/**
	 * gets the default length for this `DataType`.
	 *
	 * @return a Default length, or null if none can be determined
	 */
	public Integer getDefaultLength() {
		Integer defLength = null;

		// Only BIT, CHAR, BINARY, NUMERIC and DECIMAL have a default; VARCHAR and VARBINARY return
		// null even though they use a length.
		switch (getId()) {
			case Types.BIT:
				defLength = BasicTypesSvr.BIT_DEFAULT_LENGTH;
				break;

			case Types.CHAR:
				defLength = BasicTypesSvr.CHAR_DEFAULT_LENGTH;
				break;

			case Types.BINARY:
				defLength = BasicTypesSvr.BINARY_DEFAULT_LENGTH;
				break;

			case Types.NUMERIC:
				defLength = BasicTypesSvr.NUMERIC_DEFAULT_LENGTH;
				break;

			case Types.DECIMAL:
				defLength = BasicTypesSvr.DECIMAL_DEFAULT_LENGTH;
				break;

			default:
				break;
		}

		return defLength;
	}

	/**
	 * gets the default scale for this `DataType`.
	 *
	 * @return a Default scale, or null if none can be determined
	 */
	public Integer getDefaultScale() {
		// Only NUMERIC and DECIMAL yield a scale; every other id returns null.
		Integer defLength = null;

		switch (getId()) {
			case Types.NUMERIC:
				defLength = BasicTypesSvr.NUMERIC_DEFAULT_SCALE;
				break;

			case Types.DECIMAL:
				defLength = BasicTypesSvr.DECIMAL_DEFAULT_SCALE;
				break;

			default:
				break;
		}

		return defLength;
	}

	/**
	 * Indicates if the data type is a variation of integer data type; for example, short, tinyInt , byte, etc.
	 *
	 * @return true if the data type is a integer like type; false otherwise
	 */
	public boolean isIntegerLikeType() {
		boolean isInherentInteger = (id_ == Types.INTEGER) // 4;
				|| (id_ == Types.TINYINT) // -6;
				|| (id_ == Types.SMALLINT) // 5;
				|| (id_ == BasicTypesSvr.MEDINT) // 702;
				|| (id_ == Types.BIGINT) // -5;
				;

		return isInherentInteger;
	}

	/**
	 * Indicates if the data type is a numeric data type; for example, integer, decimal, float, etc.
	 *
	 * @return true if the data type is a number like type; false otherwise
	 */
	public boolean isNumberLikeType() {
		// Includes every integer-like type, so any id added to isIntegerLikeType is number-like as
		// well.
		return (isIntegerLikeType() || (id_ == Types.NUMERIC) || (id_ == Types.DECIMAL) || (id_ == Types.REAL)
				|| (id_ == Types.FLOAT) || (id_ == Types.DOUBLE) || (id_ == BasicTypesSvr.MONEY) || (id_ == BasicTypesSvr.NUMBER));
	}

	/**
	 * Indicates if the data type is a variation of a j.u.date; for example, date, time, and timestamp
	 *
	 * @return true if the data type is a date like type; false otherwise
	 */
	public boolean isDateLikeType() {
		return ((id_ == Types.DATE) || (id_ == BasicTypesSvr.DATE_TIME)
				|| (id_ == Types.TIME) || (id_ == Types.TIMESTAMP));
	}

	/**
	 * Indicates if the data type is string data whose content will be displayed as text
	 *
	 * @return true if the data type is a string like type; false otherwise
	 */
	public boolean isStringLikeType() {
		return (id_ == Types.CHAR) || (id_ == Types.VARCHAR) || (id_ == BasicTypesSvr.TINY_TEXT)
				|| (id_ == BasicTypesSvr.MED_TEXT)
				|| (id_ == BasicTypesSvr.LONG_TEXT)
				|| (id_ == BasicTypesSvr.NCHAR)
				|| (id_ == BasicTypesSvr.NVARCHAR)
				|| (id_ == BasicTypesSvr.NTEXT)
				|| (id_ == BasicTypesSvr.JSON)
				|| (id_ == BasicTypesSvr.VARCHAR2)
				|| (id_ == BasicTypesSvr.NVARCHAR2)
				|| (id_ == BasicTypesSvr.VARCHAR_MAX)
				|| (id_ == BasicTypesSvr.NVARCHAR_MAX)
				|| (id_ == BasicTypesSvr.UUID)
				|| (id_ == BasicTypesSvr.TEXT)
		;
	}

	/**
	 * Indicates if the data type is boolean data whose content will be displayed as text
	 *
	 * @return true if the data type is a boolean like type; false otherwise
	 */
	public boolean isBooleanLikeType() {
		// BIT counts as boolean-like while also counting as length-required, so one id can satisfy
		// several of these checks.
		return (id_ == Types.BOOLEAN) || (id_ == Types.BIT);
	}

	/**
	 * Indicates if the data type is one of the binary large object data types
	 *
	 * @return true if the data type is a blob like type; false otherwise
	 */
	public boolean isBlobLikeType() {
		return (id_ == Types.BLOB) || (id_ == BasicTypesSvr.BYTEA) || (id_ == BasicTypesSvr.TINY_BLOB)
				|| (id_ == BasicTypesSvr.MED_BLOB)
				|| (id_ == BasicTypesSvr.IMAGE)
				|| (id_ == BasicTypesSvr.LONG_BLOB)
				|| (id_ == BasicTypesSvr.CLOB)
				|| (id_ == BasicTypesSvr.NCLOB)
				|| (id_ == BasicTypesSvr.RAW);
	}

	/**
	 * Indicates if the data type is one of the geomtric object data types
	 *
	 * @return true if the data type is a Geometric like type; false otherwise
	 */
	public boolean isGeometricType() {
		return (id_ == BasicTypesSvr.POINT)
				|| (id_ == BasicTypesSvr.LINE)
				|| (id_ == BasicTypesSvr.LSEG)
				|| (id_ == BasicTypesSvr.BOX)
				|| (id_ == BasicTypesSvr.PATH)
				|| (id_ == BasicTypesSvr.POLYGON)
				|| (id_ == BasicTypesSvr.CIRCLE);
	}

	/**
	 * Indicates if the data type is one of the Internet type data types
	 *
	 * @return true if the data type is a Internet type; false otherwise
	 */
	public boolean isInternetType() {
		return (id_ == BasicTypesSvr.CIDR)
				|| (id_ == BasicTypesSvr.INET)
				|| (id_ == BasicTypesSvr.MACADDR);
	}

	/**
	 * Indicates if the data type is one of the standard data type
	 *
	 * @return true if the data type is a standard type; false otherwise
	 */
	public boolean isStandardType() {
		// Always true, whatever the id.
		return (true);
	}

	/**
	 * compares this DataType to some other object by name.
	 *
	 * @param obj
	 *            the object to which this object is to be compared
	 * @return a negative, zero or positive value as this type's name sorts before, equal to or after the other's;
	 *         0 if the argument is null or not an `IDataType`
	 */
	public int compareTo(Object obj) {
		return compareTo(this, obj);
	}

	/**
	 * gets this DataType's name.
	 *
	 * @return this `DataType`'s name.
	 */
	public String getName() {
		return getDesc();
	}

	/**
	 * sets the name - not allowed.
	 *
	 * @param newName
	 *            the new name - does nothing
	 */
	public void setName(String newName) {
		// Not allowed!
	}

	/**
	 * compares a data type to some other object by name, ignoring case.
	 *
	 * @param thisType
	 *            the IDataType to which the object is to be compared
	 * @param obj
	 *            the object to which this object is to be compared
	 * @return a negative, zero or positive value as the type's name sorts before, equal to or after the other's;
	 *         0 if the argument is null or not an `IDataType`
	 */
	@SuppressWarnings("boxing")
	public static int compareTo(IDataType thisType, Object obj) {
		// A null or non-IDataType argument ranks equal, so in a mixed list it never moves relative
		// to this type.
		if (obj == null)
			return 0;

		if (!(obj instanceof IDataType))
			return 0;

		// Compare on DataType name.
		IDataType other = (IDataType) obj;
		String thisNm = thisType.getName().toLowerCase();
		String otherNm = other.getName().toLowerCase();

		// Change ( with ~
		thisNm = thisNm.replace('(', '~');
		otherNm = otherNm.replace('(', '~');

		return thisNm.compareTo(otherNm.toLowerCase());
	}

	/**
	 *
	 * @return the internal class name.
	 */
	public String getMapName() {
		return CLZ;
	}

	/**
	 *
	 * @return a pretty name for the class.
	 */
	public String getDisplayClzNm() {
		// Returns CLZ, the same value as getMapName.
		return CLZ;
	}

	/**
	 *
	 * @return a pretty name for the class.
	 */
	public String getDisplayClzPlural() {
		return CLZ_DISPLAY_PL;
	}

}
