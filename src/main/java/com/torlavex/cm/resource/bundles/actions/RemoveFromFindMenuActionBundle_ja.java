/*
 * Supplies Japanese-locale text for an action's name, tooltip and mnemonic; getContents returns
 * the static table that ResourceBundle lookups read.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveFromFindMenuActionBundle_ja.java,2:java:BJ#1 %")
public class RemoveFromFindMenuActionBundle_ja extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
	/**
	 * MNEMONIC holds a Character, so read it with getObject; getString would throw
	 * ClassCastException.
	 */
	static final Object[][] contents = {
		
		{ "Name", "\u691c\u7d22\u30e1\u30cb\u30e5\u30fc\u304b\u3089\u524a\u9664(D)" },		
		{ "ShortDescription", "\u9078\u629e\u3057\u305f\u30af\u30a8\u30ea\u30fc\u3092\u691c\u7d22\u30e1\u30cb\u30e5\u30fc\u304b\u3089\u524a\u9664" },
	    { "MNEMONIC", 'D'},
	};
}
