/*
 * Declares a user action run through actionPerformed with an event object and carrying a name and
 * two descriptions, plus string keys under which such values can be stored.
 */
package com.seltatro.obdadex.command.core;

public interface Action{
	// Static finals

	public static final String NAME = "NAME";

	public static final String SHORT_DESCRIPTION = "SHORT_DESCRIPTION";

	public static final String LONG_DESCRIPTION = "LONG_DESCRIPTION";

	public static final String MNEMONIC_KEY = "MNEMONIC_KEY";

	public static final String SMALL_ICON = "SMALL_ICON";

	public static final String ACCELERATOR_KEY = "ACCELERATOR_KEY";

	// Methods

	public void actionPerformed(Object e);

	public String getName();

	public String getShortDescription();

	public String getLongDescription();

}
