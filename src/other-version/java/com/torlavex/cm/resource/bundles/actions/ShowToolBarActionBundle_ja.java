/*
 * Japanese labels and mnemonics for the show-toolbar action and a nested current-task entry.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowToolBarActionBundle_ja.java,J#3:java:BJ#1 %")
public class ShowToolBarActionBundle_ja extends ListResourceBundle {
	
	public static final String CURRENT_TASK_TOOL_BAR_PREFIX = "CurrentTask.";

	@Override
	protected Object[][] getContents() {
		// This runs only when assertions are enabled. A false result from the check raises
		// AssertionError before the array reaches ListResourceBundle.
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		return CONTENTS;
	}

	/**
	 * With the prefix, the nested keys become "CurrentTask.MENU_TEXT" and "CurrentTask.MNEMONIC",
	 * distinct from the plain keys.
	 */
	static final Object[][] CONTENTS = {
		{ "Name",						"\u30c4\u30fc\u30eb\u30d0\u30fc\u306e\u8868\u793a(T)"},
		{ "MENU_TEXT",				"\u30c4\u30fc\u30eb\u30d0\u30fc(T)"},
		{ "MNEMONIC",					'T'},
		{ CURRENT_TASK_TOOL_BAR_PREFIX + "MENU_TEXT",	"\u30ab\u30ec\u30f3\u30c8\u30fb\u30bf\u30b9\u30af(C)"},
		{ CURRENT_TASK_TOOL_BAR_PREFIX + "MNEMONIC",	'C'},
	};

}
