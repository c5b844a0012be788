/*
 * Gives the Japanese name, menu label and mnemonic for the close-other-tabs action, with no
 * description entry.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CloseAllButCurrentWorkPaneTabActionBundle_ja.java,J#3:java:BJ#1 %")
public class CloseAllButCurrentWorkPaneTabActionBundle_ja extends ListResourceBundle {

	public CloseAllButCurrentWorkPaneTabActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * There is no ShortDescription key, so getObject looks for it in the parent bundle and throws
	 * MissingResourceException if no bundle defines it.
	 */
	static final Object[][] contents =
	{
			{ "Name", "他を閉じる(O)" },
			{ "MENU_TEXT", "他を閉じる(O)" },
	    { "MNEMONIC", 'O'}
	};
}
