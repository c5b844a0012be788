/*
 * Holds the check-in action's name, description and mnemonic, plus a confirmation message and
 * title for checking in projects.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CheckInActionBundle.java,22:java:J#1 %")
public class CheckInActionBundle extends ListResourceBundle
{
	/**
	 * {0} is the number of projects and {1} is a project name. A count of 1 with "core" gives "Are
	 * you sure you want to check in project core?", while 3 gives "...check in the selected
	 * projects?".
	 */
	public static final String CONFIRM_MESSAGE = "ConfirmMessage";
	public static final String CONFIRM_TITLE = "ConfirmTitle";

	protected Object[][] getContents()
	{
		return contents;
	}

	final static Object[][] contents = {
		{ "Name", "Check In" },
		{ "ShortDescription", "Check in the selected objects" },
		{ "MNEMONIC", 'I' },
		{ CONFIRM_MESSAGE, "Are you sure you want to check in {0,choice,1#project {1}|2#the selected projects}?"},
		{ CONFIRM_TITLE, "Check In Project" }
	};
}
