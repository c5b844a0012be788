/*
 * Provides Japanese labels for finding every project grouping of a selected release; getContents
 * returns the static array itself, which ListResourceBundle loads into its lookup table on first
 * access.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllProjectGroupingsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindAllProjectGroupingsActionBundle_ja extends ListResourceBundle {

	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "すべてのプロジェクト・グルーピング(N)"}
		,{"ShortDescription", "選択したリリースについてすべてのプロジェクト・グルーピングを検索"},
		{"MENU_TEXT", "すべてのプロジェクト・グルーピング(N)"}
        ,{"MNEMONIC",	'N'}
	};

}
