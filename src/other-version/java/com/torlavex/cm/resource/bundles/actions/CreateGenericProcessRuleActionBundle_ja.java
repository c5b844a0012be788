/*
 * Gives the Japanese text for the create-generic-process-rule action through a package-visible
 * static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateGenericProcessRuleActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateGenericProcessRuleActionBundle_ja extends ListResourceBundle {

	public CreateGenericProcessRuleActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Name and MENU_TEXT are the same string, each carrying (G) to match MNEMONIC.
	 */
	static final Object[][] contents =
	{
			{ "Name", "汎用プロセス・ルール(G)..." },
			{ "ShortDescription", "汎用プロセス・ルールの作成" },
			{ "MENU_TEXT", "汎用プロセス・ルール(G)..." },
    		{ "MNEMONIC", 'G'}
	};
}
