/*
 * Chinese-locale resources for the refresh-baseline-and-tasks toolbar action, with the same keys
 * and icon image as the Japanese variant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RefreshBaselineAndTasksToolbarActionBundle_zh.java,2:java:BJ#1 %")
public class RefreshBaselineAndTasksToolbarActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The name and tooltip share one text, and the icon path must stay equal to the Japanese
	 * bundle's so both locales show the same image.
	 */
	static final Object[][] contents = 
	{
        {Action.NAME, "\u66f4\u65b0\u57fa\u7ebf\u53ca\u4efb\u52a1"}, 
        {Action.SHORT_DESCRIPTION, "\u66f4\u65b0\u57fa\u7ebf\u53ca\u4efb\u52a1"}, 
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshBaselineAndTasks.gif"},    
	};
}
