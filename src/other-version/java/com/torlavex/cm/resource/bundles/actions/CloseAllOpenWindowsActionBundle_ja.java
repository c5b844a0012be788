/*
 * Gives the Japanese name, menu label and mnemonic for the close-all-windows action, from a
 * private table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CloseAllOpenWindowsActionBundle_ja.java,J#3:java:BJ#1 %")
public class CloseAllOpenWindowsActionBundle_ja extends ListResourceBundle {

	public CloseAllOpenWindowsActionBundle_ja() {
		// do nothing
	}
	
	@Override
    protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Being private, unlike some sibling tables, this array cannot be read directly from elsewhere
	 * in the package.
	 */
	private static final Object[][] contents =
	{
			{ "Name", "すべてを閉じる(A)" },
			{ "MENU_TEXT", "すべてを閉じる(A)" },
	    { "MNEMONIC", 'A'}
	};
}
