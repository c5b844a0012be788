/*
 * Chinese-locale resources for the redraw-history action, with the same keys as the Japanese
 * variant and the same icon image; the name and tooltip hold identical text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RedrawHistoryActionBundle_zh.java,2:java:BJ#1 %")
public class RedrawHistoryActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Only the name and tooltip are localized, while the icon path is locale-independent and has
	 * to change in both variants together if the image moves.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u91cd\u7ed8\u5386\u53f2\u8bb0\u5f55"},
        {Action.SHORT_DESCRIPTION, "\u91cd\u7ed8\u5386\u53f2\u8bb0\u5f55"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif"},
	};
}
