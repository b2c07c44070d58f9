package com.seltatro.obdadex.jdbc.validators;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.validate.IInputTextValidator;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.Validator;

/**
 * Used to validate a data type's "scale" 
 * For example: DECIMAL(9,2) has a scale of 2.
 *
 */
public class DataTypeScaleValidator implements IInputTextValidator{
	
	/**
	 * Unlike the length validator, isScaleValid does not store its data type argument, so
	 * setDataType must be called before isInputValid.
	 */
	private IDataType dataType;
	
	public void setDataType(IDataType dataType){
		this.dataType = dataType;
	}

	
	@Override
	public ITestResult isInputValid(String inStr){
		return isScaleValid(inStr, dataType);
	}
	
	
	
	/**
	 * Validate a scale numeric. 
	 * For example: "2" and DECIMAL(8, 2) 
	 * 
	 * @param scaleStr
	 * @param dataType From which the scale is derived. 
	 */
	public ITestResult isScaleValid(String scaleStr, IDataType dataType) {
		// Blank text is treated as no scale and only fails when the type requires one; text that
		// is not an integer fails with the invalid scale message.
		if (Validator.isStringValid(scaleStr)){		
			// make sure it's an integer
			if (StrHelper.isInteger(scaleStr)){
				Integer scaleInt = new Integer(scaleStr);
				// Next check for negative scale
				return isScaleValidInt(scaleInt, dataType);
			} else {
				return new DataEntryResult(false, getMsgInvalidScale());
			}
		} else {
			return isScaleValidInt(null, dataType);
		}
		
	}

	
	/**
	 * Non-standard types always pass; a standard type that does not use scale passes any value,
	 * including a negative one.
	 */
	public ITestResult isScaleValidInt(Integer scaleInt, IDataType dataType){
		DataEntryResult passRslt = new DataEntryResult();
		
		// 1st, If not a sql-standard data type... consider scale as always valid.
		if (!dataType.isStandardType()){
			return passRslt;
		}
		
		// if scale is used...
		if(dataType.isScaleUsed()){
			// check to see if the scale is not set but is required.
			if (scaleInt == null) { 	
				return checkScaleRequired(dataType);
			}
			
			// Check for negative scale
			if (scaleInt.intValue() < 0){
				return new DataEntryResult(false, getMsgInvalidScale());
			} 
		}
		return passRslt;
	}
	
	/**
	 * Check to see if the scale is required
	 * @param dataType dataType with scaleRequired flag set. 
	 * @throws IllegalArgumentException
	 */
	private ITestResult checkScaleRequired(IDataType dataType) throws IllegalArgumentException {
		if (dataType.isScaleRequired()){
			return new DataEntryResult(false, ResMgr.getAppResourceValue("err.column.length.null.msg"));
		} else {
			return new DataEntryResult();
		}
	}
	
	
	private static String getMsgInvalidScale(){
		return ResMgr.getAppResourceValue("err.column.scale.invalid.msg");
	}
	
}
