/*
 * Gives the name, tooltip and icon resource path for the action that decreases the history view's
 * font size; it defines no mnemonic or accelerator.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: DecreaseHistoryFontSizeActionBundle.java,J#2:java:BJ#1 %")
public class DecreaseHistoryFontSizeActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Decrease history font size"},
            {"ShortDescription", "Decrease history font size"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/decreaseFontSize.gif"},
		};

}
