/*
 * Provides the English name, tooltip, menu text and mnemonic for finding all folders created by
 * the selected folder template.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllFoldersActionBundle.java,3:java:J#1 %")
public class FindAllFoldersActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "All Folders"},
            {"ShortDescription", "Finds all folders created by the selected folder template"},
			{"MENU_TEXT", "All Folders"},
			{"MNEMONIC", 'F'}
		};
}
