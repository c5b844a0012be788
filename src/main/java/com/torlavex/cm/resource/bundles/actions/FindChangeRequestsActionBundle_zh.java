/*
 * Chinese strings for the find-change-requests action, served for the zh locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindChangeRequestsActionBundle_zh.java,3:java:BJ#1 %")
public class FindChangeRequestsActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * The 'C' mnemonic is a boxed Character, so callers read MNEMONIC through getObject rather
	 * than getString.
	 */
	static final Object[][] contents = {
		{ "Name", "查找变更请求(C)..."},
		{ "MENU_TEXT", "变更请求(C)..."},
		{ "ShortDescription", "开始查找变更请求"}, 
		{ "MNEMONIC", 'C'}
		};
}
