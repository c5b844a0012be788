/*
 * Supplies the labels for adding tasks to a project grouping. There is one name and description
 * pair for each of four variants (object, task, membership conflict and mixed), plus generic Name
 * and ShortDescription fallbacks, an icon path and a mnemonic. The per-variant keys are public
 * constants, while the shared keys are written as literals.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToProjectGroupingActionBundle.java,15:java:J#1 %")
public class AddToProjectGroupingActionBundle extends ListResourceBundle
{
	/**
	 * Each NAME_ constant has a matching SHORT_DESCRIPTION_ constant, so a caller picks one
	 * variant and reads both of its keys.
	 */
	public static final String NAME_OBJECT = "NAME_OBJECT";
	public static final String NAME_TASK = "NAME_TASK";
	public static final String NAME_MEMBERSHIP_CONFLICT = "NAME_MEMBERSHIP_CONFLICT";
	public static final String NAME_MIXED = "NAME_MIXED";
	public static final String SHORT_DESCRIPTION_OBJECT = "SHORT_DESCRIPTION_OBJECT";
	public static final String SHORT_DESCRIPTION_TASK = "SHORT_DESCRIPTION_TASK";
	public static final String SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT = "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT";
	public static final String SHORT_DESCRIPTION_MIXED = "SHORT_DESCRIPTION_MIXED";

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * NAME_TASK and NAME_MIXED repeat the generic Name text. The object variant's description
	 * speaks of the tasks associated with the selected objects, not of the objects themselves.
	 * "SMALL_ICON_PATH" and "MNEMONIC" match the constants in CcmActionBundle.
	 */
	final static Object[][] contents = {
		{ "Name", "Add to Project Grouping..." },
		{ NAME_OBJECT, "Add Task to Project Grouping..." },
		{ NAME_TASK, "Add to Project Grouping..." },
		{ NAME_MEMBERSHIP_CONFLICT, "Add Task to Project Grouping" },
		{ NAME_MIXED, "Add to Project Grouping..." },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/addToProjectGrouping.gif" },
		{ "ShortDescription", "Add the selected task(s) to a project grouping" },
		{ SHORT_DESCRIPTION_OBJECT, "Add the associated task(s) of the selected object(s) to a project grouping" },
		{ SHORT_DESCRIPTION_TASK, "Add the selected task(s) to a project grouping" },
		{ SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT, "Add the selected task(s) to a project grouping" },
		{ SHORT_DESCRIPTION_MIXED, "Add to Project Grouping" },
		{ "MNEMONIC", 'T' },
	};
}
