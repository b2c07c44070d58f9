package com.seltatro.obdadex.jdbc.validators;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.IDataType;

/**
 * Validates the signed setting in regards to the dataTypes isNumberLikeType Set.
 *
 */
public class SignedValidator {

    
	/**
	 * Shown when a non-number type is marked unsigned.
	 */
	private static final String FAIL_MSG = "Only number types can be set as UNSIGNED";

	
	/**
	 * Check for if signed is valid for the dataType specified. 
	 * 
	 * @param dataType -- not null, not dynamic
	 * @param signed 
	 * @return -- passed with no detail or failed with detail
	 * <p>Important: The dataType is assumed to be non-null and not dynamic.
	 */
	public ITestResult isSignedValid(IDataType dataType, boolean signed){
		ITestResult rsltPassed = new DataEntryResult();
	
		if (dataType.isStandardType()){
			if (!signed ){
				if (!dataType.isNumberLikeType()){
					return new DataEntryResult(false, FAIL_MSG);
				}
			}
		}
		
		return rsltPassed;
		
	}
	
}
