/*
 * Japanese labels for the find-process-rules action. getContents checks that the keys are unique
 * before it hands the rows to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessRulesActionBundle_ja.java,2:java:BJ#1 %")
public class FindProcessRulesActionBundle_ja extends ListResourceBundle

{
	@Override
	protected Object[][] getContents() 
	{
		// This check runs only when assertions are enabled. A false result throws AssertionError
		// before any row is loaded.
		assert ResourceUtils.assertThatKeysAreUnique(contents);

		return contents;
	}

	private static final Object[][] contents = {
		{"Name", "プロセス・ルールの検索(l)..."},
		{"MENU_TEXT", "プロセス・ルール..."},
		{"ShortDescription", "プロセス・ルール検索の開始"},
		{"MNEMONIC", 'l'},
	};
	
}
