package com.seltatro.obdadex.jdbc.validators;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.validate.IInputTextValidator;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.Validator;

/**
 * The data type is kept in a field so isInputValid can work from text alone; it must be set,
 * directly or by a prior isLengthValid call, before isInputValid is used.
 */
public class DataTypeLengthValidator implements IInputTextValidator {

	private IDataType dataType;
	
	public void setDataType(IDataType dataType){
		this.dataType = dataType;
	}
	
	@Override
	public ITestResult isInputValid(String inStr) {
		return isLengthValid(inStr, dataType);
	}
	
	
	/**
	 * Blank text counts as no length and goes through the null path, so it fails only when the
	 * type requires a length; non-integer text fails at once.
	 */
	public ITestResult isLengthValid(String lengthStr, IDataType inDataType){
		// Each call replaces the stored data type, so later isInputValid calls validate against
		// this type.
		setDataType(inDataType);
		if (Validator.isStringValid(lengthStr)){		
			// make sure it's an integer
			if (StrHelper.isInteger(lengthStr)){
				Integer lengthInt = new Integer(lengthStr);
				// Next check for negative length
				return isLengthValidInt(lengthInt, dataType);
			} else {
				return new DataEntryResult(false, getMsgInvalidLength());
			}
		} else {
			return isLengthValidInt(null, dataType);
		}
	}

	
	/**
	 * Non-standard types always pass; a standard type that does not use a length also passes
	 * whatever value is given.
	 */
	public ITestResult isLengthValidInt(Integer theLength, IDataType inDataType){
		setDataType(inDataType);
		DataEntryResult passRslt = new DataEntryResult();
		
		// 1st, If not a sql-standard data type... consider length as always valid.
		if (!dataType.isStandardType()){
			return passRslt;
		}
		
		// if length is used...
		if(dataType.isLengthUsed()){
			// check to see if the length is not set but is required.
			if (theLength == null) { 	
				return checkLengthRequired();
			}
			// Check for negative length
			if (theLength.intValue() < 0){
				return new DataEntryResult(false, getMsgInvalidLength());
			} 
		}
		return passRslt;
	}
	
	/**
	 * Reads the stored data type field, so the caller must have set it first.
	 */
	private ITestResult checkLengthRequired() {
		if (dataType.isLengthRequired()){
			return new DataEntryResult(false, ResMgr.getAppResourceValue("err.column.length.null.msg"));
		} else {
			return new DataEntryResult();
		}
	}
	
	
	public static String getMsgInvalidLength(){
		return ResMgr.getAppResourceValue("err.column.length.invalid.msg");
	}
	
	
}
