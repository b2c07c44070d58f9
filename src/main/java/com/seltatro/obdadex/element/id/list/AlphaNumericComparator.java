package com.seltatro.obdadex.element.id.list;

import com.seltatro.obdadex.util.StrHelper;

import java.util.Comparator;

/**
 * Compares Objects assuming strings or Double values.
 * Results will be returned in a numeric order or 
 * a case insensitive string compare.
 * Returns 0 if both values are null, -1 if only o1 is null,
 * and 1 if only o2 is null.
 * Numeric values are ordered before non-numeric ones.
 */
public final class AlphaNumericComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        int result = 0;

		if (o1 == null && o2 == null)
		{
		    // Both null
		    return 0;
		}

		if (o1 != null && o2 == null)
		{
		    // o2 null, o1 is not
		    return 1;
		}

		if (o1 == null && o2 != null)
		{
		    // o1 null, o2 is not.
		    return -1;
		}

		// At this point, both o1 and o2 are not null.
		String strA = o1.toString();
		String strB = o2.toString();

		// Values are compared through toString(), so any object whose text parses as a number
		// sorts numerically. For example "9" sorts before "10", and both sort before "abc".
		boolean isNumeric = StrHelper.isNumeric(strA);
		Double dblA = (isNumeric) ? new Double(strA) : null;
		isNumeric = StrHelper.isNumeric(strB);
		Double dblB = (isNumeric) ? new Double(strB) : null;

		if (dblA != null && dblB != null)
		{
			return dblA.compareTo(dblB);
		}

		if (dblA != null && dblB == null)
		{
		    // o1 can be converted to Double, o2 can't,
			// Double has lower order.
			return -1;
		}

		if (dblA == null && dblB != null)
		{
            // o1 can't be converted to Double, o2 can,
			// Double has lower order.
			return 1;
		}

		// Do a String compare.
		return strA.compareToIgnoreCase(strB);
	}
        
}
