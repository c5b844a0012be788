/*
 * Holds the name, tooltip text and icon resource path for a work area filters action as a fixed
 * ListResourceBundle table; it defines no mnemonic entry.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowWAFiltersActionBundle.java,10:java:J#1 %")
public class ShowWAFiltersActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "Filters"}, //$NON-NLS-1$
		{"ShortDescription", "Show work area filters"}, //$NON-NLS-1$
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/workareaFilter.gif"},//$NON-NLS-1$
	};
}
