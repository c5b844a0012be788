/*
 * Supplies the name, short description and mnemonic R for resolving a change request, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ResolveActionBundle.java,J#7:java:UJ#1 %")
public class ResolveActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * This static table is shared by every instance.
	 */
	static final Object[][] contents =
	{
        { "Name", "Resolve" },

        { "ShortDescription", "Resolve Change Request" },

        { "MNEMONIC", new Character('R') }

    };
}
