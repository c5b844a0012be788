/*
 * Provides Japanese labels for finding all folders made from a selected folder template; MNEMONIC
 * is a Character, so it is read with getObject, not getString.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllFoldersActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindAllFoldersActionBundle_ja extends ListResourceBundle {

	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "すべてのフォルダー(F)"}
		,{"ShortDescription", "選択したフォルダー・テンプレートによって作成されたすべてのフォルダーを検索"},
		{"MENU_TEXT", "すべてのフォルダー(F)"}
        ,{"MNEMONIC",	'F'}
	};

}
