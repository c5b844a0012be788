/*
 * Japanese labels for the find-projects action, exposed to ListResourceBundle as key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectsActionBundle_ja.java,2:java:BJ#1 %")
public class FindProjectsActionBundle_ja extends ListResourceBundle

{
	/**
	 * The array is returned as is, and ListResourceBundle reads its rows into its own map.
	 */
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "プロジェクトの検索(P)..."},
		{"MENU_TEXT", "プロジェクト..."},
		{
			"ShortDescription",
			"プロジェクト検索の開始"
		},
		{"MNEMONIC", 'P'}
	};
    
}
