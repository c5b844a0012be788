/*
 * Chinese labels for the find-processes action, returned to ListResourceBundle as four key/value
 * rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessesActionBundle_zh.java,3:java:BJ#1 %")
public class FindProcessesActionBundle_zh extends ListResourceBundle

{
	@Override
	protected Object[][] getContents() 
	{
		// This runs on every getContents call, but ListResourceBundle calls getContents only once
		// per bundle instance.
		assert ResourceUtils.assertThatKeysAreUnique(contents);

		return contents;
	}

	private static final Object[][] contents = {
		{"Name", "查找流程(L)..."},
		{"MENU_TEXT", "流程(L)..."},
		{"ShortDescription", "开始查找流程"},
		{"MNEMONIC", 'l'},
	};
	
}
