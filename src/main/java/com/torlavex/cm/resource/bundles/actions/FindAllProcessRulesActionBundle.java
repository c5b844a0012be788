/*
 * Holds the English name, tooltip, menu text and mnemonic for finding all process rules created by
 * the selected generic process rule.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllProcessRulesActionBundle.java,3:java:J#1 %")
public class FindAllProcessRulesActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "All Process Rules"},
            {"ShortDescription", "Finds all process rules created by the selected generic process rule"},
			{"MENU_TEXT", "All Process Rules"},
			{"MNEMONIC", 'L'}
		};
}
