/*
 * Chinese text for the find-released-versions action, returned as key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasedVersionsActionBundle_zh.java,3:java:BJ#1 %")
public class FindReleasedVersionsActionBundle_zh extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * A key absent here falls through to any parent bundle. If there is no parent, getObject
	 * throws MissingResourceException.
	 */
	static final Object[][] contents = {
		{"Name", "已发布的版本(R)"},
		{
			"ShortDescription",
			"查找选中对象的所有已发布版本"
		},
		{"MENU_TEXT", "已发布的版本(R)"},
		{"MNEMONIC", 'R'}
	};
	
}
