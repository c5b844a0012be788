/*
 * Supplies the name, short description and mnemonic D for removing the selected queries from the
 * Find menu, as ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveFromFindMenuActionBundle.java,J#11:java:UJ#1 %")
public class RemoveFromFindMenuActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The table holds only these three keys.
	 */
	static final Object[][] contents =
	{
        { "Name", "Remove from Find Menu" },

        { "ShortDescription", "Remove the selected queries from the Find menu" },

        { "MNEMONIC", new Character('D') }

    };
  
}
