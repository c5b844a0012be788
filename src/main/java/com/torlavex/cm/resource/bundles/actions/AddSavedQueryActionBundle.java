/*
 * Holds the name, the description and a small-icon path for the add-saved-query action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddSavedQueryActionBundle.java,11:java:J#1 %")
public class AddSavedQueryActionBundle extends ListResourceBundle
{
	/**
	 * The icon is stored as a resource path string, so whoever reads this key does the image
	 * loading.
	 */
	public static final String SMALL_ICON_PATH = "SMALL_ICON_PATH";
	/**
	 * Other bundles here spell their description key "ShortDescription". For this bundle the
	 * lookup must use this constant's value instead.
	 */
	public static final String SHORT_DESCRIPTION = "SHORT_DESCRIPTION";

	protected Object[][] getContents()
	{
		return contents;
	}

	final static Object[][] contents = {
		{ "Name", "Add Saved Query" },
		{ SHORT_DESCRIPTION, "Add Saved Query" },
		{ SMALL_ICON_PATH, "/com/torlavex/cm/resource/images/addSavedQuery.gif" }
	};
}
