/*
 * Chinese labels for the find-process-rules action, with a key-uniqueness check that runs only
 * when assertions are enabled.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessRulesActionBundle_zh.java,3:java:BJ#1 %")
public class FindProcessRulesActionBundle_zh extends ListResourceBundle

{
	@Override
	protected Object[][] getContents() 
	{
		// The check matters because ListResourceBundle keeps only the last value for a repeated
		// key and silently drops the earlier ones.
		assert ResourceUtils.assertThatKeysAreUnique(contents);
		
		return contents;
	}

	private static final Object[][] contents = {
		{"Name", "查找流程规则(L)..."},
		{"MENU_TEXT", "流程规则(L)..."},
		{"ShortDescription", "开始查找流程规则"},
		{"MNEMONIC", 'l'},
	};

}
