/*
 * Exposes a RenameManager to callers that record or look up renames.
 */
package com.seltatro.obdadex.rename;

public interface IRenameMgrSource
{
    public RenameManager getRenameMgr();
}
