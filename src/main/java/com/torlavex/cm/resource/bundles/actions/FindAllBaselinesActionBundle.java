/*
 * Gives the English name, tooltip, menu text and mnemonic for finding all baselines of the
 * selected release, as ListResourceBundle entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllBaselinesActionBundle.java,4:java:J#1 %")
public class FindAllBaselinesActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "All Baselines"},
            {"ShortDescription", "Finds all baselines for the selected release"},
			{"MENU_TEXT", "All Baselines"},
			{"MNEMONIC", 'I'}
		};
}
