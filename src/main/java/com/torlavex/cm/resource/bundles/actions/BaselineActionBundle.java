/*
 * Holds the name, description and mnemonic for showing the current baseline's properties.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: BaselineActionBundle.java,5:java:J#1 %")
public class BaselineActionBundle extends ListResourceBundle
{
	/**
	 * The suppression applies only to getContents, not to the contents field's literals below.
	 */
	@SuppressWarnings("nls")
	protected Object[][] getContents()
	{
		return contents;
	}

	final static Object[][] contents = {
		{ "Name", "Baseline Properties" },
		{ "ShortDescription", "Show Current Baseline Properties" },
		{ "MNEMONIC", 'B' },
	};
}
