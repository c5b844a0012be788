/*
 * Gives the English name, tooltip, menu text and lowercase mnemonic for the create-process action
 * as ListResourceBundle entries served through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessActionBundle.java,4:java:J#1 %")
public class CreateProcessActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Process..."},
            {"ShortDescription", "Create Process"},
			{"MENU_TEXT", "Process..."},
			{"MNEMONIC", 's'}
		};
}
