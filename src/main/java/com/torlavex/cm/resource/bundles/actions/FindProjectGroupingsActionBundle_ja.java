/*
 * Japanese labels for the find-project-groupings action, read by key through the standard
 * ResourceBundle API.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectGroupingsActionBundle_ja.java,2:java:BJ#1 %")
public class FindProjectGroupingsActionBundle_ja extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The array is package-private, so other classes in this package can read it directly without
	 * going through a bundle.
	 */
	static final Object[][] contents = {
		{"Name", "プロジェクト・グルーピングの検索(G)..."},
		{
			"MENU_TEXT",
			"プロジェクト・グルーピング..."
		},
		{
			"ShortDescription",
			"プロジェクト・グルーピング検索の開始"
		},
		{"MNEMONIC", 'G'}
	};
    
}
