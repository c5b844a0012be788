/*
 * Gives the Japanese name, menu label and mnemonic for the close-all-tabs action, from a private
 * table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CloseAllWorkPaneTabsActionBundle_ja.java,J#3:java:BJ#1 %")
public class CloseAllWorkPaneTabsActionBundle_ja extends ListResourceBundle {

	public CloseAllWorkPaneTabsActionBundle_ja() {
		// do nothing
	}
	
	@Override
    protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * The labels and the 'A' mnemonic are identical to those of the close-all-windows bundle.
	 */
	private static final Object[][] contents =
	{
			{ "Name", "すべてを閉じる(A)" },
			{ "MENU_TEXT", "すべてを閉じる(A)" },
	    { "MNEMONIC", 'A'}
	};
}
