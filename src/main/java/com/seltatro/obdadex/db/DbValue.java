/*
 * Holds one column's value, either given as an object or parsed from entered text by the column's
 * type, together with function and not-on-server flags. The text constructor picks one branch and
 * keeps the raw text when parsing fails. Every construction path ends in setValues, which
 * validates non-null, non-function values and prints any failure. validateValue runs its checks in
 * a fixed order and returns the first failure, with messages from ResMgr under a shared title.
 */
package com.seltatro.obdadex.db;

import com.google.common.base.Strings;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.db.function.OracleFunctionChecker;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.dataEdit.WidgetOverrideCtrl;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;

/**
 * Represents a value for one table field (column).
 */
public final class DbValue
{

  /**
   * Columns it marks for the default text widget skip both type conversion and validation.
   */
  private WidgetOverrideCtrl widgetOverrideCtrl = new WidgetOverrideCtrl();
  private Column column;
  private Object valueObject;
  private boolean isFunction;
  private boolean isNotOnServer;
  /**
   * Loaded once when the class loads and used as the title of the failure results.
   */
  private static String invalidTitle__ = ResMgr.getCommonValue("err.data.entry.invalid.title");

  /** Constants*/
  public static final String NOT_ON_SERVER_TEXT = "(column not on server)";

  public DbValue(Column column, Object valueObject, boolean isFunction)
  {
    setValues(column, valueObject, isFunction);
  }

  public DbValue(Column column, String valueAsStr)
  {
    IDataType dataType = column.getDataType();
    boolean isStrType = column.getDataType().isStringLikeType();
    boolean isIntColumn = column.isIntegerColumn();
    // Branch order matters: blank text on a non-string column becomes null before any parse, and
    // text such as "NOW()" is kept as a function before the integer branch could reject it.
    if(widgetOverrideCtrl.useDefaultTextWidget(column))
      setValues(column, valueAsStr, false);
    else if(!isStrType && Strings.isNullOrEmpty(valueAsStr))
      setValues(column, null, false);
    else if(isFunctionStr(valueAsStr))
      setValues(column, valueAsStr, true);
    else if(isIntColumn)
    {
      try
      {
        // Fails for "4.5" or for "3000000000", which is beyond int range; the raw text is then
        // kept so validation can flag it.
        int intPrimitive = Integer.parseInt(valueAsStr);
        setValues(column, intPrimitive, false);
      }
      catch(Exception e)
      {
        printConvertError(e, valueAsStr, column);
        setValues(column, valueAsStr, false);
      }
    }
    else if(dataType.isNumberLikeType())
    {
      try
      {
        // Accepts forms such as "1e3", which is stored as 1000.0.
        double dblPrimitive = Double.parseDouble(valueAsStr);
        setValues(column, dblPrimitive, false);
      }
      catch(Exception e)
      {
        printConvertError(e, valueAsStr, column);
        setValues(column, valueAsStr, false);
      }
    }
    else if(dataType.isDateLikeType())
      parseDateTimes(column, valueAsStr);
    else
      setValues(column, valueAsStr, false);
  }

  private void setValues(Column column, Object valueObject, boolean isFunction)
  {
    this.column = column;
    setValueObject(valueObject);
    this.isFunction = isFunction;
    // Null values and functions are stored without checks.
    if(valueObject != null)
      if(!isFunction())
      {
        ITestResult result = validateValue(valueObject);
        // setValues runs only during construction, before setIsNotOnServer can be called, so the
        // flag is still false and any failure is printed.
        if(isOnServer())
          if(!result.getPassed())
          {
            System.out.println("BasicDbValue.Invalid: " + result.getDetail());
          }
      }
  }

  public boolean isOnServer()
  {
    return(!getIsNotOnServer());
  }

  public ITestResult validateValue(Object value)
  {
      // Checks run in order: auto-number and default-widget columns pass outright, null is judged
      // by nullability, and function text passes; after that, the integer, numeric, date and
      // length checks each return on failure.
      ITestResult result = new DataEntryResult(true);
    String colName = column.getName();
    if(column.getAutoNumber())
      return(result);
    if(widgetOverrideCtrl.useDefaultTextWidget(column))
      return(result);
    if(value == null)
    {
      if(column.getIsNullable()) return(result);

      String msg = ResMgr.getCommonValue("column.null.value.invalid.msg") + colName;
      result = new DataEntryResult(false, invalidTitle__, msg);
      return(result);
    }
    String valueStr = value.toString();
    if(isFunctionStr(valueStr)) return(result);
    // An integer column whose type is also number-like goes on to the numeric check after passing
    // this one.
    if(column.isIntegerColumn())
    {
      if(!StrHelper.isInteger(valueStr))
      {
        String msg = ResMgr.getCommonValue("column.int.value.req.msg") + colName;
        result = new DataEntryResult(false, invalidTitle__, msg);
        return(result);
      }
    }
    if(column.getDataType().isNumberLikeType())
    {
      if(!StrHelper.isNumeric(valueStr))
      {
        String msg = ResMgr.getCommonValue("column.numeric.value.req.msg") + colName;
        result = new DataEntryResult(false, invalidTitle__, msg);
        return(result);
      }
    }
    if(column.getDataType().isDateLikeType())
    {
        // A Date object, as built by the text constructor, passes; text is parsed by validateDate.
        if(value instanceof Date) return(result);
        return(validateDate(valueStr));
    }
    int dataTypeId = column.getDataType().getId();
    // The length limit applies only to CHAR and VARCHAR.
    if(dataTypeId == Types.CHAR || dataTypeId == Types.VARCHAR)
    {
      // With a length of 5, "ABCDEF" fails and "ABCDE" passes; a column with no length never fails
      // here.
      if(isStrTooLong(valueStr))
      {
        String msg = ResMgr.getCommonValue("column.value.too.large.msg") + colName;
        result = new DataEntryResult(false, invalidTitle__, msg);
        return(result);
      }
    }
    return(result);
  }

  private boolean isStrTooLong(String valueStr)
  {
    boolean tooLong = false;
    Integer lengthInt = column.getLength();
    boolean lengthNull = lengthInt == null;
    if(!lengthNull)
      if(valueStr.length() > lengthInt)
        tooLong = true;
    return(tooLong);
  }

  /**
   * Parse the string value into a java date. Columns with data type
   * DATE are parsed as dates, all others as date-times.
   * @param column
   * @param valueAsStr
   */
  private void parseDateTimes(Column column, String valueAsStr)
  {
    int id = column.getDataTypeId();
    Date date;
    // A date that cannot be parsed is still stored, as null, so setValues skips validation and
    // only the log records it.
    if(id == Types.DATE)
      date = StrHelper.parseDate(valueAsStr);
    else
      date = StrHelper.parseDateTime(valueAsStr);
    setValues(column, date, false);
    if(date == null)
      LogUtil.logErr("Could not parse date: " + valueAsStr);
  }

  private ITestResult validateDate(String dateStr)
  {
      ITestResult result = new DataEntryResult(true);
    // A plain date is tried first, then a date-time, so either format passes.
    Date date = StrHelper.parseDate(dateStr);
    if(date == null)
      date = StrHelper.parseDateTime(dateStr);
    if(date == null && dateStr.trim().length() > 0)
    {
        // When both parses fail, the result fails. Blank text passes: it is stored as null.
        try
        {
            DateFormat format = DateFormat.getDateInstance();
            format.setLenient(false);
            result = new DataEntryResult(false, invalidTitle__, "Invalid date value for column: " + column.getName());
        }
        catch(Exception e)
        {
            result = new DataEntryResult(false, e.getMessage());
        }
    }
    return(result);
  }

  private void printConvertError(Exception e, String valueAsStr, Column column)
  {
    LogUtil.logErr("BasicDbValue.convertError:" + e.getMessage() + ". For: " + valueAsStr + ", column: " + column.getName());
  }

  private boolean isFunctionStr(String str)
  {
    // Any text holding "()", such as "NOW()", counts, as does text the Oracle function checker
    // accepts; null never does.
    if(str == null) return(false);
    boolean hasParenthesis = str.contains("()");
    boolean isOracleFunction = OracleFunctionChecker.getInstance().isFunction(str);
    return(hasParenthesis || isOracleFunction);
  }

  // Getters and Setters //////////////////////////////////////////////////////

  public Column getColumn()
  {
    return(column);
  }

  public String getName()
  {
    return(column.getName());
  }

  public Object getValueObject()
  {
    return(valueObject);
  }

  public boolean isFunction()
  {
    return(isFunction);
  }

  public boolean getIsNotOnServer()
  {
    return(isNotOnServer);
  }

  public void setIsNotOnServer(boolean isNotOnServer)
  {
    this.isNotOnServer = isNotOnServer;
  }

  /**
   * Same result as isOnServer.
   */
  public boolean getIsOnServer()
  {
    return(!getIsNotOnServer());
  }

  @Override
  public String toString()
  {
    // A null value shows as an empty string.
    if(valueObject == null)
      return("");
    else
      return(valueObject.toString());
  }

  public void setValueObject(Object valueObject)
  {
    this.valueObject = valueObject;
  }
}
