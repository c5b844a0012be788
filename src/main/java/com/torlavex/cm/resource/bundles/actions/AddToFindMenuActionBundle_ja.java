/*
 * Provides the Japanese label, tooltip and mnemonic for an action that adds a selected query to
 * the find menu.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFindMenuActionBundle_ja.java,2:java:BJ#1 %")
public class AddToFindMenuActionBundle_ja extends ListResourceBundle
{	
	protected Object[][] getContents()
	{
		return contents;
	}
	/**
	 * The (N) in Name matches the MNEMONIC Character, which callers must read with getObject
	 * rather than getString.
	 */
	static final Object[][] contents =
	{
			{"Name", "検索メニューに追加(N)"},
			{"ShortDescription", "選択したクエリーを検索メニューに追加"},
            {"MNEMONIC", new Character('N') }
	};
}
