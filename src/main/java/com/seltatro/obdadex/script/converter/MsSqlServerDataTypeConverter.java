package com.seltatro.obdadex.script.converter;

/**
 * Data type conversion for SQL Server. Held by the SQL Server compare
 * control; no conversion is asked of it yet.
 */
public class MsSqlServerDataTypeConverter
{
}
