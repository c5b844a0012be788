/*
 * Supplies Japanese labels for the find-objects action as key/value rows that ResourceBundle
 * lookups read by key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindObjectsActionBundle_ja.java,2:java:BJ#1 %")
public class FindObjectsActionBundle_ja extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * MNEMONIC holds a Character, not a String, so it must be read with getObject.
	 */
	static final Object[][] contents = {
		{"Name", "オブジェクトの検索(O)..."},
		{"MENU_TEXT", "オブジェクト..."},
		{"ShortDescription", "オブジェクト検索の開始"},
		{"MNEMONIC", 'O'}
	};
    
}
