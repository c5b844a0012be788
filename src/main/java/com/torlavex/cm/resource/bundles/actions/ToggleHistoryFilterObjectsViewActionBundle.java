/*
 * Holds the texts and icons for a filter objects view toggle, pairing the tooltip and icon path
 * with TOGGLE_ counterparts so the action can switch between show and hide wording and images.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ToggleHistoryFilterObjectsViewActionBundle.java,3:java:BJ#1 %")
public class ToggleHistoryFilterObjectsViewActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "Toggle Filter Onjects View"}, //$NON-NLS-1$
		{"ShortDescription", "Show the filter objects view"}, //$NON-NLS-1$
		{"TOGGLE_SHORT_DESCRIPTION", "Hide the filter objects view"}, //$NON-NLS-1$
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/hideTable.gif"},//$NON-NLS-1$
		{"TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showTable.gif"}//$NON-NLS-1$
	};
}
