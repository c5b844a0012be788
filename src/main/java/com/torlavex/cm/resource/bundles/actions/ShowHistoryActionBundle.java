/*
 * Holds the label, tooltip text, icon resource path and mnemonic for a history action as a fixed
 * ListResourceBundle table that getContents returns unchanged.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowHistoryActionBundle.java,12:java:J#1 %")
public class ShowHistoryActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name",       "History"}, //$NON-NLS-1$
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/history.gif"},//$NON-NLS-1$
		{"ShortDescription", "History"}, //$NON-NLS-1$
		{"MNEMONIC", 'H'}
	};
}
