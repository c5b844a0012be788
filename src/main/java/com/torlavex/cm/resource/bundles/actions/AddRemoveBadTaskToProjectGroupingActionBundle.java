/*
 * Supplies names and descriptions for adding a bad task to a project grouping or removing one from
 * it. Each direction has its own keys, beside the generic Name and ShortDescription keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddRemoveBadTaskToProjectGroupingActionBundle.java,J#10:java:UJ#1 %")
public class AddRemoveBadTaskToProjectGroupingActionBundle extends ListResourceBundle
{
	public static final String NAME_REMOVE_BAD_TASK = "NAME_REMOVE_BAD_TASK";
	public static final String NAME_ADD_BAD_TASK = "NAME_ADD_BAD_TASK";
	public static final String SHORT_DESCRIPTION_REMOVE_BAD_TASK = "SHORT_DESCRIPTION_REMOVE_BAD_TASK";
	public static final String SHORT_DESCRIPTION_ADD_BAD_TASK = "SHORT_DESCRIPTION_ADD_BAD_TASK";

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The generic keys hold the remove text for Name but the add text for ShortDescription. The
	 * four constant keys give each direction its own matching pair of name and description.
	 */
	final static Object[][] contents = {
		{ "Name", "Remove Bad Task from Project Grouping" },
		{ NAME_REMOVE_BAD_TASK, "Remove Bad Task from Project Grouping" },
		{ NAME_ADD_BAD_TASK, "Add Bad Task to Project Grouping" },
		{ "ShortDescription", "Add Bad Task to Project Grouping" },
		{ SHORT_DESCRIPTION_REMOVE_BAD_TASK, "Remove Bad Task from Project Grouping" },
		{ SHORT_DESCRIPTION_ADD_BAD_TASK, "Add Bad Task to Project Grouping" },
		{ "MNEMONIC", 'D' },
	};
}
