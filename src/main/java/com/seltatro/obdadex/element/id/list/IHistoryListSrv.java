/*
 * Contract for adding to and reading the find and replace history lists, chosen by list id.
 */
package com.seltatro.obdadex.element.id.list;

import java.util.List;

public interface IHistoryListSrv
{
    public static final int FIND_ID = 0;
    public static final int REPLACE_ID = 1;

    public void addItem(int listId, Object item);
    public List getList(int listId);
}
