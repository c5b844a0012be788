/*
 * Supplies the name, short description and mnemonic S for showing the selected project, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowActionBundle.java,12:java:J#1 %")
public class ShowActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * This static table is returned unchanged by getContents.
	 */
	static final Object[][] contents =
	{
        { "Name", "Show" },
        { "ShortDescription", "Show the selected project" },
        { "MNEMONIC", new Character('S') }
    };
}
