/*
 * Japanese labels for the release action, served by getContents. MNEMONIC is a Character, not a
 * String, so callers must read it with getObject.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyReleaseActionBundle_ja.java,2:java:BJ#1 %")
public class CopyReleaseActionBundle_ja extends ListResourceBundle {   
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
		{"Name","リリースの作成(R)..."},
		{"ShortDescription","リリースの作成"},
		{"MENU_TEXT","リリース..."},
		{"MNEMONIC", 'R'}
	};

}
