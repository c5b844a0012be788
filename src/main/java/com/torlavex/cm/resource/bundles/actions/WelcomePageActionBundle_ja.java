/*
 * Gives Japanese text and a mnemonic for a welcome-page action via ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: WelcomePageActionBundle_ja.java,2:java:BJ#1 %")
public class WelcomePageActionBundle_ja extends ListResourceBundle
{
	/**
	 * There is no icon row. The 'C' Character matches "(C)" in Name.
	 */
	static final Object[][] CONTENTS =
	{
		{"Name", "ウェルカム(C)"},
		{"ShortDescription", "Synergy のウェルカム画面"},
		{"MNEMONIC", Character.valueOf('C')},
 	};

	@Override
    protected Object[][] getContents()
    {
		return CONTENTS;
    }
}
