package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * simplchinese version of resources for the DrawOnlyRelativeHistoryAction class.
 */
@Version
(
		"%full_filespec: DrawOnlyRelativeHistoryActionBundle_zh.java,2:java:BJ#1 %"
)
public class DrawOnlyRelativeHistoryActionBundle_zh extends ListResourceBundle
{
	// The icon paths are shared unchanged with the other locales, and only the three text entries
	// are translated. Every value is a String.
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{ "Name", "仅显示后继和前趋" },   

			//--- Short description.
			{"ShortDescription", "仅显示选中节点的后继和前趋节点" },   

			//--- other toggle data:
			{"TOGGLE_SHORT_DESCRIPTION", "显示所有节点"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/showAllNodes.gif"},
			{"TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showOnlyPredSucc.gif"},
	                                               };

}
