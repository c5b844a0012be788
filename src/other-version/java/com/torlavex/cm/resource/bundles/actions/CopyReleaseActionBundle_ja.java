/*
 * Gives the Japanese text for the create-release action, with a shorter menu label than its name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyReleaseActionBundle_ja.java,J#3:java:BJ#1 %")
public class CopyReleaseActionBundle_ja extends ListResourceBundle {

	public CopyReleaseActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Name includes a verb phrase, while MENU_TEXT shows only the noun; both carry (R), matching
	 * MNEMONIC.
	 */
	static final Object[][] contents =
	{
			{ "Name", "リリースの作成(R)..." },
			{ "ShortDescription", "リリースの作成" },
			{ "MENU_TEXT", "リリース(R)..." },
    		{ "MNEMONIC", 'R'}
	};
}
