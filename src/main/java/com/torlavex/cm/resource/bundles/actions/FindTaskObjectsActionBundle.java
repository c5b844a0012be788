/*
 * English labels for the action that finds objects associated with the selected tasks. The class
 * name has no locale suffix, so this is the base bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindTaskObjectsActionBundle.java,2:java:J#1 %")
public class FindTaskObjectsActionBundle extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * There is no MNEMONIC key here, so looking it up in this bundle throws
	 * MissingResourceException.
	 */
	static final Object[][] contents = {
		{"Name", "Associated Objects"},
		{
			"ShortDescription",
			"Finds objects associated with the selected tasks"
		},
		{"MENU_TEXT", "Associated Objects"}
	};
    
}
