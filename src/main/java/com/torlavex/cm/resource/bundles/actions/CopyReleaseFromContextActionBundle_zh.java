package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * A convenient set of action labels to use when doing the "context" style UI
 * for a Release object.
 */
@Version("%full_filespec: CopyReleaseFromContextActionBundle_zh.java,2:java:BJ#1 %")
public class CopyReleaseFromContextActionBundle_zh extends ListResourceBundle {
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * "NameCopyRelease" must equal NAME_COPYRELEASE. There is no MNEMONIC entry here or in the
	 * base bundle.
	 */
	static final Object[][] contents = {
		{"Name","复制发布标识..."},
		{"ShortDescription","复制发布标识"},
		{"MENU_TEXT","复制发布标识..."},
		{"NameCopyRelease", "复制发布标识..."}
	};
	
	public static final String NAME_COPYRELEASE		= "NameCopyRelease" ;
}
