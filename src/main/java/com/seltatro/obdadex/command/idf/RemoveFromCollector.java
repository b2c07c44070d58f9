package com.seltatro.obdadex.command.idf;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.GuiMessageHelper;

/**
 * RemoveFromCollector
 */
public final class RemoveFromCollector extends Command {
  private Collector collector_;
  private String identifiableName_;
  private String mapName_;
  private Identifiable idf_;
  private String name_;
  private int colPos_ = -1;

  /**
   * Creates a new instance of RemoveFromCollector
   *
   * @param collector the collector to remove from
   * @param mapName the map name of the identifiable
   * @param identifiableName the name of the identifiable
   */
  public RemoveFromCollector(final Collector collector,
                             final String mapName, final String identifiableName) {
    this(collector, mapName, identifiableName, Command.getStateDo());
  }

  /**
   * Creates a new instance of RemoveFromCollector
   *
   * @param collector the collector to remove from
   * @param mapName the map name of the identifiable
   * @param identifiableName the name of the identifiable
   * @param state the command state
   */
  public RemoveFromCollector(final Collector collector,
                             final String mapName, final String identifiableName, final int state) {
    buildObject(collector, mapName, identifiableName, state);
  }

  /**
   * Creates a new instance of RemoveFromCollector
   *
   * @param collector the collector to remove from
   * @param mapName the map name of the identifiable
   * @param identifiableName the name of the identifiable
   * @param idf the identifiable to restore on undo
   * @param state the command state
   */
  protected RemoveFromCollector(final Collector collector,
                                final String mapName, final String identifiableName, final Identifiable idf, final int state) {
    // Set before buildObject so that a given identifiable is kept instead of being looked up
    // again.
    idf_ = idf;

    buildObject(collector, mapName, identifiableName, state);
  }

  private void buildObject(final Collector collector,
                           final String mapName, final String identifiableName, final int state) {
    collector_ = collector;
    mapName_ = mapName;
    identifiableName_ = identifiableName;

    // Only the public constructors reach here with idf_ null; the item must still be in the
    // collector, or getName below fails.
    if (idf_ == null) {
      idf_ = collector_.get(mapName, identifiableName_);
    }

    name_ = "Remove " + idf_.getName();

    setState(state);
    setProps();
  }

  @Override
  public Command duplicate() {
    // The captured identifiable is passed on so that the copy can restore it even after the item
    // has left the collector.
    RemoveFromCollector cmdNew = new RemoveFromCollector(
        collector_, mapName_, identifiableName_, idf_,
        Command.getStateDo());
    cmdNew.colPos_ = colPos_;
    cloneCommon(cmdNew);

    return cmdNew;
  }

  @Override
  public void execute() {
    // Failures are reported to the user rather than thrown; undo still re-adds idf_ afterwards.
    try {
      colPos_ = (collector_ instanceof Table) ? ((Table) collector_).getColumns().indexOf(idf_) : -1;
      collector_.remove(mapName_, identifiableName_);
    } catch (Exception e) {
      GuiMessageHelper.showInputErrMsg(null,
          "Could Not Remove", e.getMessage());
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
   * Adds the removed identifiable back to the collector; a column at its old position.
   */
  @Override
  protected void undo() {
    // Re-adds the same instance captured at construction, not a copy.
    collector_.add(idf_);
    if (colPos_ > -1) {
      ((Table) collector_).setColumnPosition((Column) idf_, colPos_);
    }
  }
}
