/*
 * Supplies the English name, tooltip, menu text and mnemonic for the create-project action; its
 * MENU_TEXT is shorter than its Name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProjectActionBundle.java,12:java:J#1 %")
public class CreateProjectActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Create Project..."},
            {"ShortDescription", "Create a new project"},
            {"MENU_TEXT", "Project..."},
			{"MNEMONIC", 'P'}
		};
}
