/*
 * Chinese key/value strings for the same find-all-project-groupings action, loaded by
 * ResourceBundle for the zh locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllProjectGroupingsActionBundle_zh.java,3:java:BJ#1 %")
public class FindAllProjectGroupingsActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * MNEMONIC is a boxed Character, so fetch it with getObject rather than getString.
	 */
	static final Object[][] contents = {
		{ "Name", "所有的项目分组集(N)"},
		{ "ShortDescription", "查找与选中的发布标识相关的所有项目分组集"},
		{ "MENU_TEXT", "所有的项目分组集(N)"}, 
		{ "MNEMONIC", 'N'}
		};
}
