/*
 * Japanese-locale resources for the refresh-choices action: a name, a tooltip and a mnemonic, with
 * no accelerator or icon.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RefreshChoicesActionBundle_ja.java,2:java:BJ#1 %")
public class RefreshChoicesActionBundle_ja extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The mnemonic S matches the "(S)" suffix in the name, and the tooltip drops that suffix.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u9078\u629e\u306e\u518d\u8868\u793a(S)"},
        {Action.SHORT_DESCRIPTION, "\u9078\u629e\u306e\u518d\u8868\u793a"},
        {"MNEMONIC", new Character('S')},
	};
}
