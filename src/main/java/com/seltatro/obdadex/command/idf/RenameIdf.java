package com.seltatro.obdadex.command.idf;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.rename.IRenameTrackable;
import com.seltatro.obdadex.rename.RenameManager;
import com.seltatro.obdadex.util.ResMgr;

/**
 * Allows to rename an Identifiable object in a Collector.
 * <p>
 * This command can be undone or re-done.
 * 
 */
@Deprecated 
public final class RenameIdf extends Command {
  private Collector collector_;
  private Identifiable idf_;
  private String oldName_;
  private String newName_;
  private RenameManager renameMgr_ = null;
  private String renameId_;
  private String name_;
  
  /**
   * Creates a new instance of RenameIdf
   * 
   * @param collector
   *            the collector owning the Identifiable to be renamed
   * @param idf
   *            The Identifiablle item to rename
   * @param oldName
   *            the current name of the item in the collector
   * @param newName
   *            the new item
   * @param cmdChain
   *            the command chain to use for this cmd
   */
  public RenameIdf(final Collector collector, final Identifiable idf,
      final String oldName, final String newName, final CommandChain cmdChain) {
    this(collector, idf, oldName, newName, cmdChain, getStateDo());
  }

  /**
   * Creates a new instance of RenameIdf
   * 
   * @param collector the collector owning the Identifiable to be renamed
   * @param idf the Identifiable item to rename
   * @param oldName the current name of the item in the collector
   * @param newName the new name
   * @param cmdChain the command chain to use for this cmd
   * @param state the command state
   */
  public RenameIdf(final Collector collector, final Identifiable idf,
      final String oldName, final String newName, final CommandChain cmdChain,
      final int state) {
    collector_ = collector;
    idf_ = idf;
    oldName_ = oldName;
    newName_ = newName;
    // The label shows the old name only; it is fixed at construction.
    name_ = ResMgr.getCommonValue("rename.label") + ": " + oldName_;
    setState(state);
    setProps();
    setCommandChain(cmdChain);
  }
  
  /**
   * Set a RenameManager that holds the rename data for this Identifiable.
   * 
   * @param renameMgr The rename manager used by this command.
   */
  public void setRenameMgr(final RenameManager renameMgr) {
    renameMgr_ = renameMgr;
  }
  
  /**
   * Internal method to set the rename id of the Identifiable to rename
   * 
   * @param renameId the id of the Identifiable that is going to be renamed.
   */
  public void setRenameId(final String renameId) {
    renameId_ = renameId;
  }
  
  @Override
  public Command duplicate() {
    // Unlike the other commands here, the copy keeps the current state and chain.
    RenameIdf cmdNew = new RenameIdf(collector_, idf_, oldName_,
        newName_, getCommandChain(), getState());
    cloneCommon(cmdNew);
    cmdNew.setRenameMgr(renameMgr_);
    cmdNew.setRenameId(renameId_);
    
    return cmdNew;
  }
  
  @Override
  public void execute() {
    // The collector is renamed first; tracking happens only with a manager set and a trackable
    // item.
    collector_.rename(idf_, oldName_, newName_);
    
    if (renameMgr_ != null && idf_ instanceof IRenameTrackable) {
      String id = addRename((IRenameTrackable)idf_, collector_, renameMgr_,
        oldName_, newName_, renameId_);
      
      // Since addRename always returns null, renameId_ ends up null after any tracked execute.
      renameId_ = id;
    }
  }

  /**
   * Rename tracking is not performed; always returns null.
   */
  public static String addRename(IRenameTrackable trackable, final Collector collector, final RenameManager mgr, final String oldName, final String newName, final String reUseId){
    // All arguments are ignored.
    return null;
  }
  
  @Override
  protected void setProps() {
    String display = getDoPrefix() + name_;
    putValue(NAME, display);
    putValue(SHORT_DESCRIPTION, display);
    putValue(LONG_DESCRIPTION, display);
  }
  
  /**
   * Reverse the rename done in the collector. This means we have to get the
   * item renamed in the collection
   */
  @Override
  protected void undo() {
    // The item is looked up by its new name, since execute has renamed it in the collector.
    Identifiable newIdf = collector_.get(idf_.getMapName(), newName_);
    collector_.rename(newIdf, newName_, oldName_);
    if (renameMgr_ != null) {
      // Called with whatever renameId_ holds, which may be null after execute.
      renameMgr_.removeRename(renameId_);
    }
  }
}
