/*
 * Holds the name, description and mnemonic for adding selected queries to the Find menu.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFindMenuActionBundle.java,J#10:java:UJ#1 %")
public class AddToFindMenuActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * 'N' is also the mnemonic in AddToTransferSetActionBundle. Each is stored as a Character and
	 * read with getObject.
	 */
	final static Object[][] contents = {
		{ "Name", "Add to Find Menu" },
		{ "ShortDescription", "Add the selected queries to the Find menu" },
		{ "MNEMONIC", 'N' },
	};
}
