/*
 * Holds the name, description and mnemonic for adding a selected saved query to the explorer.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToExplorerActionBundle.java,6:java:J#1 %")
public class AddToExplorerActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The mnemonic row stores a Character, not a String, so callers read it with getObject.
	 */
	final static Object[][] contents = {
		{ "Name", "Add to Explorer" },
		{ "ShortDescription", "Add the selected saved query to the explorer" },
		{ "MNEMONIC", 'X' },
	};
}
