/*
 * Extends CreateProjectActionBundle but returns its own three entries; ListResourceBundle builds
 * its table from getContents alone, so the superclass's MNEMONIC entry is not found through this
 * bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CreateProjectFromContextActionBundle.java,10:java:J#1 %")
public class CreateProjectFromContextActionBundle extends CreateProjectActionBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Create Project..."},
            {"ShortDescription", "Create Project"},
			{"MENU_TEXT", "Create Project..."}
		};
}
