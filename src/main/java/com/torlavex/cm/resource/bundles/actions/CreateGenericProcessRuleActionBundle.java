/*
 * Holds the English name, tooltip, menu text and mnemonic for creating a generic process rule;
 * ListResourceBundle loads these pairs through getContents into its key lookup table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateGenericProcessRuleActionBundle.java,4:java:J#1 %")
public class CreateGenericProcessRuleActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}
	static final Object[][] contents =
		{
			{"Name", "Generic Process Rule..."},
            {"ShortDescription", "Create Generic Process Rule"},
			{"MENU_TEXT", "Generic Process Rule..."},
			{"MNEMONIC", 'G'}
		};
}
