/*
 * Provides Japanese labels for finding every baseline of a selected release, with the mnemonic 'I'
 * matching the "(I)" marker in the name and menu text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllBaselinesActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindAllBaselinesActionBundle_ja extends ListResourceBundle {

	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "すべてのベースライン(I)"}
		,{"ShortDescription", "選択したリリースについてすべてのベースラインを検索"},
		{"MENU_TEXT", "すべてのベースライン(I)"}
        ,{"MNEMONIC",	'I'}
	};

}
