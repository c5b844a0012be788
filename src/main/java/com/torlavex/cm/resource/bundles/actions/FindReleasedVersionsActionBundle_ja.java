/*
 * Japanese text for the action that finds the released versions of the selected objects, keyed for
 * ResourceBundle lookup.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasedVersionsActionBundle_ja.java,2:java:BJ#1 %")
public class FindReleasedVersionsActionBundle_ja extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Lookups are case-sensitive, so a key spelled differently here is treated as missing from
	 * this bundle.
	 */
	static final Object[][] contents = {
		{"Name", "リリース・バージョン(R)"},
		{
			"ShortDescription",
			"選択したオブジェクトのすべてのリリース済みバージョンを検索"
		},
		{"MENU_TEXT", "リリース・バージョン"},
		{"MNEMONIC", 'R'}
	};
    
}
