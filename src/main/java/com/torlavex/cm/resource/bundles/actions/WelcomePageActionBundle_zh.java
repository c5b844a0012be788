/*
 * Gives Chinese text and a mnemonic for a welcome-page action via ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: WelcomePageActionBundle_zh.java,2:java:BJ#1 %")
public class WelcomePageActionBundle_zh extends ListResourceBundle
{
	/**
	 * There is no icon row. MNEMONIC 'C' is a Character matching "(C)" in Name.
	 */
	static final Object[][] CONTENTS =
	{
		{"Name", "欢迎(C)"},
		{"ShortDescription", "Synergy 的“欢迎”页面"},
		{"MNEMONIC", Character.valueOf('C')},
 	};

	@Override
    protected Object[][] getContents()
    {
		return CONTENTS;
    }
}
