/*
 * Supplies the English name, tooltip and mnemonic for the action that explores where the logs are
 * located.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ExploreLogsActionBundle.java,3:java:J#1 %")
public class ExploreLogsActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Explore Logs"},
            {"ShortDescription", "Explore where the logs are located"},
			{"MNEMONIC", 'O'}
		};
}
