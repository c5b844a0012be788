/*
 * Provides Japanese labels for finding all process rules created from a selected generic process
 * rule, with 'L' as the mnemonic shown as "(L)" in the menu text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllProcessRulesActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindAllProcessRulesActionBundle_ja extends ListResourceBundle {

	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "すべてのプロセス・ルール(L)"}
		,{"ShortDescription", "選択した汎用プロセス・ルールによって作成されたすべてのプロセス・ルールを検索"},
		{"MENU_TEXT", "すべてのプロセス・ルール(L)"}
        ,{"MNEMONIC",	'L'}
	};

}
