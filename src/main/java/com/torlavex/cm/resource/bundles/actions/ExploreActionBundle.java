/*
 * Holds the English name, tooltip and mnemonic for the action that explores the selected objects,
 * returned by getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ExploreActionBundle.java,J#8:java:UJ#1 %")
public class ExploreActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Explore"},
            {"ShortDescription", "Explore the selected objects"},
		{"MNEMONIC", 'X'}
		};
}
