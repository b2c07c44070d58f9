package com.seltatro.obdadex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * Class to perform common validations
 */
@Deprecated
public final class Validator
{
	private Validator() 
	{
	}

	public static void checkVectorIndex(Vector v, int index)
		throws IllegalArgumentException
	{
		// An index of zero passes this check even though the message says positive.
		if(index < 0)
			throw new IllegalArgumentException("The index must be a positive number.");
		
		// An empty vector rejects every index.
		if(index >=  v.size())
			throw new IllegalArgumentException("For this array the index must be less than " + 
			v.size() + " but " + index + " was supplied.");	
	}
		
	/**
	 * Check a string
	 */
	@Deprecated
	public static boolean isStringValid(String str)
	{
		if(str != null)
		{
			if(str.length() > 0)
				return true;
			else
				return false;
		}
		else 
			return false;
	}
	
	/**
	 * Check whether a given string is empty; if so, throw an exception with an assumed error message.
	 * 
	 * @param evaluatedString - The string to be evaluated against.
	 * @param errMsgVariablePortion - The portion of the complete error message that is normally variable in this scenario.
	 * @throws IllegalArgumentException
	 */
	public static void isStringEmpty(final String evaluatedString, final String errMsgVariablePortion)
		throws IllegalArgumentException
	{
		//Verify the input string is not null
		if(evaluatedString == null)
			throw new IllegalArgumentException(Validator.getErrMsgNull(errMsgVariablePortion));
		
		// A string of only spaces has length above zero and passes.
		if(evaluatedString.length() < 1)
			throw new IllegalArgumentException(Validator.getErrMsgEmptyString(errMsgVariablePortion));
	
	}
	
	public static String getErrMsgEmptyString(final String variablePortion)
	{
		return "The " + variablePortion + " can not be an empty string.";
	}
	
	public static String getErrMsgNull(final String variablePortion)
	{
		return "The " + variablePortion + " can not be null.";
	}
	
	/**
	 * Check if a value is in range, return true if valid; otherwise false
	 */
	public static boolean isIntInRange(int value, int lowerLimit, int upperLimit)
	{
		// Both limits are inclusive; if lowerLimit exceeds upperLimit, no value is in range.
		boolean inRange = (value >= lowerLimit && value <= upperLimit) ? true : false;
		
		return inRange;
	}
	
	/**
	 * Checks if an integer is in range, exception if not.
	 */
	public static void checkIntInRange(int value, int lowerLimit, int upperLimit, String name)
		throws IllegalArgumentException
	{
		if(!isIntInRange(value, lowerLimit, upperLimit))
			throw new IllegalArgumentException("The value for " + name + " must be between " + lowerLimit + " and " + 
		          upperLimit + " but " + value + " was supplied.");
	}
	
	/**
	 * Checks if a collection has items.
	 */
	public static void checkCollectionValid(Collection coll, String variablePart)
		throws IllegalArgumentException
	{
		// A null collection throws NullPointerException here instead of IllegalArgumentException.
		if(coll.size() <= 0)
			throw new IllegalArgumentException("The " + variablePart + " collection can not be empty.");
	}
	
	/**
	 * Removes dups off main list
	 */
	public static Object[] removeDups(Object[] mainArray, Object[] dupArray)
	{
		ArrayList dupFree = new ArrayList();
		
		//Loop through main list
		for(int i = 0; i < mainArray.length; i++)
		{
			// Entries are compared by toString(), not equals(), and the kept entry is added as its
			// string, so the result holds Strings, not the original objects. A null element in
			// either array throws NullPointerException.
			String currentMain = mainArray[i].toString();
			boolean match = false;
			// The scan does not stop at the first match, so each main entry costs a full pass over
			// dupArray.
			for(int j = 0; j < dupArray.length; j++)
			{
				if(currentMain.equals(dupArray[j].toString()))
					match = true;
			}
			// Repeated entries within mainArray are all kept; only those found in dupArray are
			// dropped.
			if(match == false)
				dupFree.add(currentMain);
		}
		
		return dupFree.toArray();
	}
	
	public static String confirmRemoveMsg(String className, String objectName)
	{
		// This fallback is always overwritten, because the four null combinations below cover
		// every case.
		String msg = "Error building the error message.";
		
		if(className != null && objectName != null)
			msg = "Are you sure want to remove the " + className + ": " + objectName + "?";
		if(className == null && objectName != null)
			msg = "Are you sure want to remove " + objectName + "?";
		if(className != null && objectName == null)
			msg = "Are you sure want to remove this " + className + "?";
		if(className == null && objectName == null)
			msg = "Are you sure want to perform this remove operation?";
		
		return msg;
	}
	
	public static String confirmRemoveMsg(String className, int itemCount)
	{
		// This fallback is always overwritten by one of the two branches below.
		String msg = "Error building the error message.";
		
		if(className != null)
			msg = "Are you sure want to remove these " + Integer.toString(itemCount) + " " + className + " objects?";
		else
			msg = "Are you sure want to remove these " + Integer.toString(itemCount) + " objects?";
		
		return msg;
	}

}
