/*
 * Gives the Japanese text for the database-definition action. ResourceBundle.getBundle picks this
 * class for a Japanese locale and looks up any key missing here in the base bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateDcmDbidActionBundle_ja.java,2:java:J#1 %")
public class CreateDcmDbidActionBundle_ja extends ListResourceBundle {

	public CreateDcmDbidActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The (D) inside the menu text shows the same letter as the MNEMONIC entry, so both must
	 * change together.
	 */
	static final Object[][] contents =
	{
			{ "Name", "データベース定義..." },
            { "ShortDescription", "DCM データベース定義の作成" },
            { "MENU_TEXT", "データベース定義(D)..." },
    		{ "MNEMONIC", 'D'}
	};
}
