package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * japanese version of resources for the DrawOnlyRelativeHistoryAction class.
 */
@Version
(
		"%full_filespec: DrawOnlyRelativeHistoryActionBundle_ja.java,2:java:BJ#1 %"
)
public class DrawOnlyRelativeHistoryActionBundle_ja extends ListResourceBundle
{
	// The icon paths match the other locales exactly, and only the text is translated. All values
	// here are Strings.
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{ "Name", "直前と直後のノードのみを表示" },   

			//--- Short description.
			{"ShortDescription", "選択したノードの直前と直後のノードのみを表示" },   

			//--- other toggle data:
			{"TOGGLE_SHORT_DESCRIPTION", "すべてのノードを表示"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/showAllNodes.gif"},
			{"TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showOnlyPredSucc.gif"},
	                                               };

}
