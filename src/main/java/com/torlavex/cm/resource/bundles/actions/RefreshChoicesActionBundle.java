/*
 * Supplies the name, short description and mnemonic S for refreshing choices, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RefreshChoicesActionBundle.java,J#9:java:UJ#1 %")
public class RefreshChoicesActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The name and the short description carry the same text.
	 */
	static final Object[][] contents =
	{
        { "Name", "Refresh Choices" },

        { "ShortDescription", "Refresh Choices" },

        { "MNEMONIC", new Character('S') }

    };
  
}
