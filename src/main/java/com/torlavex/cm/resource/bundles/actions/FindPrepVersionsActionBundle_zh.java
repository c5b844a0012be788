/*
 * Chinese text for the find-prep-versions action, returned as key/value rows to
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindPrepVersionsActionBundle_zh.java,3:java:BJ#1 %")
public class FindPrepVersionsActionBundle_zh extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The MNEMONIC value is a boxed Character, so getString on that key would throw
	 * ClassCastException.
	 */
	static final Object[][] contents = {
		{"Name", "Prep 版本(P)"},
		{"ShortDescription", "查找选中对象的所有 prep 版本"},
		{"MENU_TEXT", "Prep 版本(P)"},
		{"MNEMONIC", 'P'}
	};
	
}
