/*
 * Supplies Chinese labels for the find-objects action, picked by ResourceBundle.getBundle for a zh
 * locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindObjectsActionBundle_zh.java,3:java:BJ#1 %")
public class FindObjectsActionBundle_zh extends ListResourceBundle

{
	/**
	 * ListResourceBundle calls this once, at the first lookup, and copies the rows into its own
	 * map.
	 */
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "查找对象(O)..."},
		{"MENU_TEXT", "对象(O)..."},
		{"ShortDescription", "开始查找对象"},
		{"MNEMONIC", 'O'}
	};
	
}
