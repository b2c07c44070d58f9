/*
 * Checks a data type's length, scale and signed setting, each with its own validator, and folds
 * the three results into one through two pairwise combines.
 */
package com.seltatro.obdadex.jdbc.validators;

import com.seltatro.obdadex.dataentry.TestResultCombiner;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.IDataType;

/**
 * Validate the supporting fields of an IDataType. 
 *
 */
public class DataTypeFieldsValidator{

	private DataTypeScaleValidator scaleValidator = new DataTypeScaleValidator();
	private DataTypeLengthValidator lengthValidator = new DataTypeLengthValidator();
	private SignedValidator signedValidator = new SignedValidator();
	
	public ITestResult validateFields(IDataType dataType, String strLength
			, String strScale
			, boolean signed){

		// A blank length counts as unset and fails only if the type is standard and both uses and
		// requires a length. A non-integer string fails at once.
		ITestResult lengthRslt = lengthValidator.isLengthValid(strLength, dataType);	
		ITestResult scaleRslt = scaleValidator.isScaleValid(strScale, dataType);
		
		// Combine the length & scale results.
		TestResultCombiner combiner = new TestResultCombiner();
		ITestResult combinedARslt = combiner.combineResults(lengthRslt, scaleRslt);
		
		// combine with the signed valid result.
		ITestResult signedRslt = signedValidator.isSignedValid(dataType, signed);
		// Signed fails only for a standard type set unsigned that is not number-like.
		ITestResult combinedBRslt = combiner.combineResults(combinedARslt, signedRslt);
		
		return combinedBRslt;
	}
	

}
