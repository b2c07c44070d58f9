package com.seltatro.obdadex.element.id.list;

import java.util.List;

/**
 * For use by 'Navigation' to get IDs from a list.
 * getDisplayPlural() is used to inform the user what the List is
 * displaying.
 * A Null value will be returned if no IDs are currently selected for
 * some reason.
 */
public interface ISelectedProvider extends IIdentifiableCtrl
{
    /**
     * Callers must handle a null result, which means nothing is selected, as distinct from an
     * empty list.
     */
    public List getSelectedIds();
}
