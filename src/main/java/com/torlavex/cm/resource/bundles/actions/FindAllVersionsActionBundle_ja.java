/*
 * Japanese strings for a find-all-versions action, served by ResourceBundle for the ja locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllVersionsActionBundle_ja.java,2:java:BJ#1 %")
public class FindAllVersionsActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * The 'A' mnemonic matches the (A) marker in Name and comes back as a Character.
	 */
	static final Object[][] contents = {
		{ "Name", "すべてのバージョン(A)"},
		{ "ShortDescription", "選択したオブジェクトのすべてのバージョンを検索"},
		{ "MENU_TEXT", "すべてのバージョン"}, 
		{ "MNEMONIC", 'A'}
		};
}
