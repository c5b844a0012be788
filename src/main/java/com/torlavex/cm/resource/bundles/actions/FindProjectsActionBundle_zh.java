/*
 * Chinese labels for the find-projects action, served by key from the rows below.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectsActionBundle_zh.java,3:java:BJ#1 %")
public class FindProjectsActionBundle_zh extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The MNEMONIC row stores a char literal, which is autoboxed to a Character inside the Object
	 * array.
	 */
	static final Object[][] contents = {
		{"Name", "查找项目(P)..."},
		{"MENU_TEXT", "项目(P)..."},
		{"ShortDescription", "开始查找项目"},
		{"MNEMONIC", 'P'}
	};
    
}
