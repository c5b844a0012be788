/*
 * Japanese strings for a find-folder-templates action, loaded by ResourceBundle for the ja locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFolderTemplatesActionBundle_ja.java,2:java:BJ#1 %")
public class FindFolderTemplatesActionBundle_ja extends ListResourceBundle
{
	/**
	 * Declared final, so no subclass can replace the returned table.
	 */
	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}


	/**
	 * MNEMONIC 'T' is a Character; the other three values are Strings.
	 */
	static final Object[][] contents = {
		{ "Name", "フォルダー・テンプレートの検索(T)..."},
		{ "MENU_TEXT", "フォルダー・テンプレート..."},
		{ "ShortDescription", "フォルダー・テンプレート検索の開始"}, 
		{ "MNEMONIC", 'T'}
		};
}
