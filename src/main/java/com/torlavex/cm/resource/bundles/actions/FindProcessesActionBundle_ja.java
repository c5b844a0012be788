/*
 * Japanese labels for the find-processes action, guarded by the same assertion-only uniqueness
 * check as the process-rules bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessesActionBundle_ja.java,2:java:BJ#1 %")
public class FindProcessesActionBundle_ja extends ListResourceBundle

{
	@Override
	protected Object[][] getContents() 
	{
		assert ResourceUtils.assertThatKeysAreUnique(contents);

		return contents;
	}

	/**
	 * The array is private, so it can be reached only through getContents. The comma after the
	 * last row is legal Java.
	 */
	private static final Object[][] contents = {
		{"Name", "プロセスの検索(l)..."},
		{"MENU_TEXT", "プロセス..."},
		{"ShortDescription", "プロセス検索の開始"},
		{"MNEMONIC", 'l'},
	};
	
}
