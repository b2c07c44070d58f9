package com.seltatro.obdadex.element.id.list;

/**
 * Controllers for use by lists.
 *
 */
public interface IListable extends IIdentifiableCtrl
{
    /**
     * Returns the number of rows to initially display in the
     * list's view port at time of construction.
     */
    public int getViewPortRows();
}
