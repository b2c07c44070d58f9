package com.seltatro.obdadex.command.idf;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.javafx.common.dialog.FxAlertUtils;
import com.seltatro.obdadex.util.FileHelper;
import com.seltatro.obdadex.util.StrHelper;

/**
 * Allows adding an identifiable to a collector via this command.
 */
public final class AddToCollector extends Command {
  private Collector collector_;
  private Identifiable idf_;
  private String name_;
  private boolean added_;

  /**
   * Creates a new instance of AddToCollector
   * 
   * @param collector the collector to add to
   * @param idf the identifiable to add
   */
  public AddToCollector(final Collector collector,
                         final Identifiable idf) {
    this(collector, idf, Command.getStateDo());
  }

  /**
   * Creates a new instance of AddToCollector
   * 
   * @param collector the collector to add to
   * @param idf the identifiable to add
   * @param state the command state
   */
  public AddToCollector(final Collector collector,
                         final Identifiable idf, final int state) {
    collector_ = collector;
    idf_ = idf;

    String idfNm = idf_.getName();

    // Integer-looking names are replaced by the map name so the label shows text rather than a
    // bare number.
    if (StrHelper.isInteger(idfNm)) {
      idfNm = idf.getMapName();
    }

    // The label is built once here; setProps later prefixes it with the do/undo prefix.
    name_ = FileHelper.getResource("add.label") + " " + idfNm;

    setState(state);
    setProps();
  }

  @Override
  public Command duplicate() {
    AddToCollector cmdNew = new AddToCollector(
        collector_, idf_);
    cmdNew.added_ = added_;
    // duplicate always starts in the do state, since the two-argument constructor uses
    // Command.getStateDo().
    cloneCommon(cmdNew);

    return cmdNew;
  }

  @Override
  public void execute() {
    // A failed add does not throw; the result is only shown as a warning, and undo will not try
    // to remove the item.
    ITestResult result = collector_.add(idf_);
    added_ = result.getPassed();
    if (!result.getPassed()) {
      FxAlertUtils.showWarning(result);
    }
  }

  @Override
  protected void setProps() {
    String display = getDoPrefix() + name_;
    putValue(NAME, display);
    putValue(SHORT_DESCRIPTION, display);
    putValue(LONG_DESCRIPTION, display);
  }

  /**
   * Removes the added identifiable from the collector again.
   */
  @Override
  protected void undo() {
    if (!added_) {
      return;
    }
    // Removal is keyed by map name and current name, so a rename after the add makes undo target
    // the new name.
    collector_.remove(idf_.getMapName(), idf_.getName());
  }

  @Override
  public String toString() {
    StringBuilder sbuf = new StringBuilder();
    sbuf.append(getClass().getSimpleName());
    sbuf.append(" idf=");
    sbuf.append(idf_.getName());
    sbuf.append(", collector=");
    sbuf.append(collector_.getName());

    return sbuf.toString();
  }
}
