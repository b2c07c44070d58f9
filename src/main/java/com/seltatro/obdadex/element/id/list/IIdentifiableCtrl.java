/*
 * Controller contract for one kind of Identifiable: its Collector, an editor for a given item, its
 * class name, and its singular and plural display names.
 */
package com.seltatro.obdadex.element.id.list;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;

public interface IIdentifiableCtrl
{
    public Collector getCollector();
    public DataEditor getDataEditor(Identifiable idf);
    public String getIdfClassName();
    public String getDisplayName();
        
    // Plural form of the display name.
    public String getDisplayPlural();
    

}
