package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.element.test.ITestResult;

/**
 * A decorator containing a test result and an object whose validity is the
 * subject of the test result.
 */
public class ObjectResult implements ITestResult {
  /** used for bundling a viewable object selection to a validity result */
  private Object obj_;
  /**
   * Every ITestResult method delegates to result_, so the setters change the wrapped result
   * itself.
   */
  private ITestResult result_;

  /**
   * The object travels with its validity result so a caller can act on both together.
   */
  public ObjectResult(Object obj, ITestResult result) {
    obj_ = obj;
    result_ = result;
  }

  public Object getObject() {
    return obj_;
  }

  @Override
  public String getDetail() {
    return result_.getDetail();
  }

  @Override
  public boolean getPassed() {
    return result_.getPassed();
  }

  @Override
  public String getSummary() {
    return result_.getSummary();
  }

  @Override
  public void setSummary(String summary) {
    result_.setSummary(summary);
  }

  @Override
  public void setDetail(String detail) {
    result_.setDetail(detail);
  }

  @Override
  public String toString() {
    return result_.toString();
  }
}
