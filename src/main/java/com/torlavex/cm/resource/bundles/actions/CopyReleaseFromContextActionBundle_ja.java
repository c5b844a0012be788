package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * A convenient set of action labels to use when doing the "context" style UI
 * for a Release object.
 */
@Version("%full_filespec: CopyReleaseFromContextActionBundle_ja.java,2:java:BJ#1 %")
public class CopyReleaseFromContextActionBundle_ja extends ListResourceBundle {
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Keys mirror the base bundle one for one. A key left out here falls back to the base bundle's
	 * English text.
	 */
	static final Object[][] contents = {
		{"Name","リリースのコピー..."},
		{"ShortDescription","リリースのコピー"},
		{"MENU_TEXT","リリースのコピー..."},
		{"NameCopyRelease", "リリースのコピー..."}
	};
	
	public static final String NAME_COPYRELEASE		= "NameCopyRelease" ;
}
