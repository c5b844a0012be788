/*
 * Holds the name, description, mnemonic and menu text for adding to one or more transfer sets.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToTransferSetActionBundle.java,1:java:J#1 %")
@SuppressWarnings("nls")
public class AddToTransferSetActionBundle extends ListResourceBundle
{
	/**
	 * MENU_TEXT duplicates Name. The mnemonic is a Character and must be read with getObject.
	 */
	private final static Object[][] CONTENTS = {
		{ "Name", "Add to Transfer Set..." },
		{ "ShortDescription", "Add to one or more transfer sets" },
		{ "MNEMONIC", 'N' },
		{ "MENU_TEXT", "Add to Transfer Set..." }
	};

	protected Object[][] getContents()
	{
		return CONTENTS;
	}
}
