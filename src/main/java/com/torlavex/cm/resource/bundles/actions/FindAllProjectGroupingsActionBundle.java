/*
 * Supplies the English name, tooltip, menu text and mnemonic for finding all project groupings of
 * the selected release, through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllProjectGroupingsActionBundle.java,4:java:J#1 %")
public class FindAllProjectGroupingsActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "All Project Groupings"},
            {"ShortDescription", "Finds all project groupings for the selected release"},
			{"MENU_TEXT", "All Project Groupings"},
			{"MNEMONIC", 'N'}
		};
}
