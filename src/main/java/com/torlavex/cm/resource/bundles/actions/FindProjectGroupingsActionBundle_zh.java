/*
 * Chinese labels for the find-project-groupings action, picked by getBundle when the locale's
 * language is zh.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectGroupingsActionBundle_zh.java,3:java:BJ#1 %")
public class FindProjectGroupingsActionBundle_zh extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * A null key or value here would make ListResourceBundle throw NullPointerException on the
	 * first lookup.
	 */
	static final Object[][] contents = {
		{"Name", "查找项目分组集(G)..."},
		{"MENU_TEXT", "项目分组集(G)..."},
		{"ShortDescription", "开始查找项目分组集"},
		{"MNEMONIC", 'G'}
	};
	
}
