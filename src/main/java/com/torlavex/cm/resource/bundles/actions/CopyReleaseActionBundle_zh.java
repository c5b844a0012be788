/*
 * Simplified Chinese labels for the release action, served by getContents. MNEMONIC stores a
 * Character, so read it with getObject rather than getString.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyReleaseActionBundle_zh.java,3:java:BJ#1 %")
public class CopyReleaseActionBundle_zh extends ListResourceBundle {   
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
		{"Name","创建发布标识(R)..."},
		{"ShortDescription","创建发布标识"},
		{"MENU_TEXT","发布标识(R)..."},
		{"MNEMONIC", 'R'}
	};

}
