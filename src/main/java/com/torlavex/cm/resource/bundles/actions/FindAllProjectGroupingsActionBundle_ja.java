/*
 * Japanese key/value strings for a find-all-project-groupings action, picked by ResourceBundle
 * lookup for the ja locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllProjectGroupingsActionBundle_ja.java,2:java:BJ#1 %")
public class FindAllProjectGroupingsActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * MNEMONIC maps to a Character, so read it with getObject; getString on it would throw
	 * ClassCastException.
	 */
	static final Object[][] contents = {
		{ "Name", "すべてのプロジェクト・グルーピング(N)"},
		{ "ShortDescription", "選択したリリースについてすべてのプロジェクト・グルーピングを検索"},
		{ "MENU_TEXT", "すべてのプロジェクト・グルーピング"}, 
		{ "MNEMONIC", 'N'}
		};
}
