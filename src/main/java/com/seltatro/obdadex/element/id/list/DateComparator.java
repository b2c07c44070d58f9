package com.seltatro.obdadex.element.id.list;

import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.MathUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator
{
    /**
     * Parsing follows the default locale's medium style. DateFormat is not thread-safe, so one
     * comparator must not be shared across threads.
     */
    private final DateFormat mediumDateFormat_ = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private final DateFormat mediumDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Compares two objects assuming them to be either Strings or Date instances.
     * If they are Strings, they will be parsed to Date objects using the
     * medium date or date-time format.
     * 
     * If either date can not be parsed as a Date, then they will be compared
     * using MathUtil.compareNulls2 returning the value.
     * 
     * @param oA
     * @param oB
     */
    public int compare(Object oA, Object oB)
    {
        Date dateA = null;
        Date dateB = null;
        
        if (oA instanceof String)
        {
            // Objects that are neither String nor Date are treated like unparsable ones and left
            // null.
            dateA = getDateFromStr((String)oA);
        }
        
        if (oB instanceof String)
        {
            dateB = getDateFromStr((String)oB);
        }
        
        if (oA instanceof Date)
        {
            dateA = (Date)oA;
        }

        if (oB instanceof Date)
        {
            dateB = (Date)oB;
        }
        
        int value = 0;
        if (dateA != null && dateB != null)
        {
            // Compare through Calendar instances.
            Calendar cA = Calendar.getInstance();
            Calendar cB = Calendar.getInstance();
            
            cA.setTime(dateA);
            cB.setTime(dateB);
            // This gives -1, 0 or 1 by instant, so equal times stay 0.
            if (cA.before(cB))
            {
                value = -1;
            }
            if (cA.after(cB))
            {
                value = 1;
            }
        }
        else
        {
            // One or both are not valid Dates.
            value = MathUtil.compareNulls2(dateA, dateB);
        }
        
        return value;
    }
    
    /**
     * Returns null if no date or dateTime can be supported.
     * @param strDate
     */
    private Date getDateFromStr(String strDate)
    {
        Date date = parseDate(strDate);
        if (date == null)
        {
            // The date-time format is only tried after the date-only format fails.
            date = parseDateTime(strDate);
        }
        return date;
    }
    
    private Date parseDate(String strDate)
    {
        Date date = null;
        try
        {
            date = mediumDateFormat_.parse(strDate);
        }
        catch(Exception e)
        {
            // NA
        }
        return date;
    }
    
    private Date parseDateTime(String strDate)
    {
        Date date = null;
        try
        {
            date = mediumDateTimeFormat.parse(strDate);
        }
        catch(Exception e)
        {
            // Empty strings and the NULL_STR marker fail quietly, while any other unparsable text
            // is logged.
            if (!strDate.equalsIgnoreCase(StrHelper.NULL_STR)
                    && strDate.length() > 0)
            {
                LogUtil.logErr("DateComparater could not parse date: " + strDate);
            }
        }
        return date;
    }
}
