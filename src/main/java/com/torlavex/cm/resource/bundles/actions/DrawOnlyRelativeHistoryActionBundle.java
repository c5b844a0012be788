/*
 * Supplies the name, tooltip and icon for showing only the selected node's successors and
 * predecessors in a history view, plus a second tooltip and icon under TOGGLE_ keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: DrawOnlyRelativeHistoryActionBundle.java,3:java:BJ#1 %")
public class DrawOnlyRelativeHistoryActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Show only successors and predecessors"},
            {"ShortDescription", "Show only the successors and predecessors of the selected node"},
			{"TOGGLE_SHORT_DESCRIPTION", "Show all nodes"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/showAllNodes.gif"},
			{"TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showOnlyPredSucc.gif"}
		};

}
