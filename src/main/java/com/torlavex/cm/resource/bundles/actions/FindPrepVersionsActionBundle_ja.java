/*
 * Japanese text for the action that finds the prep versions of the selected objects, served by
 * key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindPrepVersionsActionBundle_ja.java,2:java:BJ#1 %")
public class FindPrepVersionsActionBundle_ja extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Row order does not matter to lookups, because each row is one key followed by its value.
	 */
	static final Object[][] contents = {
		{"Name", "Prep バージョン(P)"},
		{
			"ShortDescription",
			"選択したオブジェクトのすべての prep バージョンを検索"
		},
		{"MENU_TEXT", "Prep バージョン"},
		{"MNEMONIC", 'P'}
	};
    
}
