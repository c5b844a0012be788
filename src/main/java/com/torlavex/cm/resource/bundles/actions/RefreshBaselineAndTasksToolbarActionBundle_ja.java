/*
 * Japanese-locale resources for the refresh-baseline-and-tasks toolbar action: identical name and
 * tooltip text plus an icon path.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RefreshBaselineAndTasksToolbarActionBundle_ja.java,2:java:BJ#1 %")
public class RefreshBaselineAndTasksToolbarActionBundle_ja extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * No MNEMONIC or ACCELERATOR entry is defined, so a lookup of those keys gets no value from
	 * this bundle and falls to its parent chain.
	 */
	static final Object[][] contents = 
	{
        {Action.NAME, "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3068\u30bf\u30b9\u30af\u306e\u66f4\u65b0"}, 
        {Action.SHORT_DESCRIPTION, "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3068\u30bf\u30b9\u30af\u306e\u66f4\u65b0"}, 
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshBaselineAndTasks.gif"},    
	};
}
