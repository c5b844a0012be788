/*
 * Chinese labels for the find-releases action, picked by getBundle for a zh locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasesActionBundle_zh.java,3:java:BJ#1 %")
public class FindReleasesActionBundle_zh extends ListResourceBundle

{
	/**
	 * getContents is final here as well, so subclasses inherit these rows unchanged.
	 */
	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "查找发布标识(R)..."},
		{"MENU_TEXT", "发布标识(R)..."},
		{"ShortDescription", "开始查找发布标识"},
		{"MNEMONIC", 'R'}
	};
	
}
