package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;

/** Defines properties for a data creation dialog. */
public interface DataEditor extends ISized {
    /** Get the underlying data object. */
    public Identifiable getDataObject();

    /** For updating current and previous object descriptors like name, comment, and columns. */
    public Collector getCollector();

    /** Validate the entered data. */
    public ITestResult validateData();

    /** Get the title of the form. */
    public String getTitle();
	
    /** Set whether to sync on each edit. */
    public void setSyncOnEdit(boolean syncOnEdit);
}
