/*
 * Japanese strings for a find-folders action, loaded by ResourceBundle for the ja locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFoldersActionBundle_ja.java,2:java:BJ#1 %")
public class FindFoldersActionBundle_ja extends ListResourceBundle
{
	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}


	/**
	 * MNEMONIC 'F' is a Character; the other three values are Strings.
	 */
	static final Object[][] contents = {
		{ "Name", "フォルダーの検索(F)..."},
		{ "MENU_TEXT", "フォルダー..."},
		{ "ShortDescription", "フォルダー検索の開始"}, 
		{ "MNEMONIC", 'F'}
		};
}
