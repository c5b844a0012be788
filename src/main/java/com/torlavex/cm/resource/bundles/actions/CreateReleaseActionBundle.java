/*
 * Gives the English name, tooltip, menu text and mnemonic for the create-release action as
 * ListResourceBundle entries returned by getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateReleaseActionBundle.java,6:java:J#1 %")
public class CreateReleaseActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Create Release..."},
            {"ShortDescription", "Create Release"},
			{"MENU_TEXT", "Release..."},
			{"MNEMONIC", 'R'}
		};
}
