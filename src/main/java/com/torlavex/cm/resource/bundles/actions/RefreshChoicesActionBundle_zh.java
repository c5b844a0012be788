/*
 * Chinese-locale resources for the refresh-choices action, with the same three keys and S mnemonic
 * as the Japanese variant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RefreshChoicesActionBundle_zh.java,2:java:BJ#1 %")
public class RefreshChoicesActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The name ends with "(S)" to show the mnemonic, while the tooltip text omits it.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u5237\u65b0\u9009\u62e9(S)"},
        {Action.SHORT_DESCRIPTION, "\u5237\u65b0\u9009\u62e9"},
        {"MNEMONIC", new Character('S')},
	};
}
