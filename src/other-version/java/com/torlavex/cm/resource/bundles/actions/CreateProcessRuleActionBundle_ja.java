/*
 * Gives the Japanese text for the create-process-rule action. Its getContents adds a
 * key-uniqueness assertion before returning the private table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessRuleActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateProcessRuleActionBundle_ja extends ListResourceBundle {

	public CreateProcessRuleActionBundle_ja() {
		// do nothing
	}

	private static final Object[][] contents =
	{
			{ "Name", "プロセス・ルール(u)..." },
			{ "ShortDescription", "プロセス・ルールの作成" },
			{ "MENU_TEXT", "プロセス・ルール(u)..." },
    		{ "MNEMONIC", 'u'}
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
    protected Object[][] getContents()
	{
		// The assert runs only when assertions are enabled, for example with -ea. Otherwise the
		// ResourceUtils call is never evaluated and the table is returned unchecked.
		assert ( ResourceUtils.assertThatKeysAreUnique( contents ) == true ) ;
		return contents;
	}
}
