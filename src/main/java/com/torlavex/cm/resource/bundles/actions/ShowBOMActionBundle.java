/*
 * Supplies the name, short description and mnemonic O for showing the bill of materials, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowBOMActionBundle.java,4:java:J#1 %")
public class ShowBOMActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * This static table is returned unchanged.
	 */
	static final Object[][] contents =
	{
        { "Name", "Bill-of-Materials" },
        { "ShortDescription", "Will show the bill-of-materials in default editor" },
        { "MNEMONIC", new Character('O') }
    };
}
