/*
 * Japanese-locale resources for the redraw-history action: a name, a tooltip with the same text,
 * and an absolute resource path to its small icon image.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RedrawHistoryActionBundle_ja.java,2:java:BJ#1 %")
public class RedrawHistoryActionBundle_ja extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The icon is stored as a plain path string under a custom key, not as an Icon under
	 * Action.SMALL_ICON, so whatever reads SMALL_ICON_PATH has to load the image itself.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u5c65\u6b74\u306e\u518d\u63cf\u753b"},
        {Action.SHORT_DESCRIPTION, "\u5c65\u6b74\u306e\u518d\u63cf\u753b"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif"},
	};
}
