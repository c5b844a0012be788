/*
 * Gives the Japanese text for the create-project action through a package-visible static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProjectActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateProjectActionBundle_ja extends ListResourceBundle {

	public CreateProjectActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * ShortDescription says "new project", while MENU_TEXT shows only the noun with (P), matching
	 * MNEMONIC.
	 */
	static final Object[][] contents =
	{
			{ "Name", "プロジェクトの作成(P)..." },
			{ "ShortDescription", "新規プロジェクトの作成" },
			{ "MENU_TEXT", "プロジェクト(P)..." },
    		{ "MNEMONIC", 'P'}
	};
}
