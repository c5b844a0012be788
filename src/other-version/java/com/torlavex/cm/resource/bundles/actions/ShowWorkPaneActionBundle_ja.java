/*
 * Japanese name, menu text and mnemonic for the show-work-pane action. The 'W' mnemonic matches
 * the "(W)" ending both labels.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowWorkPaneActionBundle_ja.java,J#3:java:BJ#1 %")
public class ShowWorkPaneActionBundle_ja extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		{ "Name",			"\u30ef\u30fc\u30af\u30fb\u30da\u30a4\u30f3\u306e\u8868\u793a(W)" 	},
		{ "MENU_TEXT",	"\u30ef\u30fc\u30af\u30fb\u30da\u30a4\u30f3(W)" 	},
		{ "MNEMONIC",		'W' 	},	
	};

}
