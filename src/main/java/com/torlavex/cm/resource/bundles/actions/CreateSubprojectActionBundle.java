/*
 * Supplies the English name, tooltip and menu text for creating a subproject; the array defines no
 * MNEMONIC key, so a lookup of it here finds nothing.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateSubprojectActionBundle.java,3:java:J#1 %")
public class CreateSubprojectActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Create Subproject..."},
            {"ShortDescription", "Create Subproject"},
			{"MENU_TEXT", "Subproject..."}
		};
}
