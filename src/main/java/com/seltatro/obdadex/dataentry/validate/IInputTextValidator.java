package com.seltatro.obdadex.dataentry.validate;

import com.seltatro.obdadex.element.test.ITestResult;

/**
 * Implemented by objects that validate input text.
 */
public interface IInputTextValidator
{
  public ITestResult isInputValid(String value);
}
