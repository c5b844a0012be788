/*
 * Supplies default labels plus alternative name and short description texts for removing tasks
 * from a project grouping, one pair for each case. The public constants are the keys of those
 * pairs, so a caller can fetch the pair that matches its selection. The plain Name and
 * ShortDescription rows hold the default texts, and the icon path and mnemonic G are common to all
 * cases.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveFromProjectGroupingActionBundle.java,14:java:J#1 %")
public class RemoveFromProjectGroupingActionBundle extends ListResourceBundle
{
	/**
	 * The value of each key constant equals its own name. The table rows use the same constants,
	 * so a renamed value still matches between callers and the table.
	 */
	public static final String NAME_OBJECT = "NAME_OBJECT";
	public static final String NAME_TASK = "NAME_TASK";
	public static final String NAME_TASK_SELECTED_PG = "NAME_TASK_SELECTED_PG";
	public static final String NAME_MEMBERSHIP_CONFLICT = "NAME_MEMBERSHIP_CONFLICT";
	public static final String NAME_MIXED = "NAME_MIXED";

	/**
	 * Each short-description key pairs with the name key that has the same suffix: OBJECT, TASK,
	 * TASK_SELECTED_PG, MEMBERSHIP_CONFLICT or MIXED.
	 */
	public static final String SHORT_DESCRIPTION_OBJECT = "SHORT_DESCRIPTION_OBJECT";
	public static final String SHORT_DESCRIPTION_TASK = "SHORT_DESCRIPTION_TASK";
	public static final String SHORT_DESCRIPTION_TASK_SELECTED_PG = "SHORT_DESCRIPTION_TASK_SELECTED_PG";
	public static final String SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT = "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT";
	public static final String SHORT_DESCRIPTION_MIXED = "SHORT_DESCRIPTION_MIXED";

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The default Name text is the same as the NAME_TASK_SELECTED_PG and NAME_MIXED texts.
	 */
	static final Object[][] contents =
	{
        { "Name", "Remove from Project Grouping..." },

        { NAME_OBJECT, "Remove Task from Project Grouping" },

        { NAME_TASK, "Remove from Project Grouping" },

        { NAME_TASK_SELECTED_PG, "Remove from Project Grouping..." },

        { NAME_MEMBERSHIP_CONFLICT, "Remove Task from Project Grouping" },

        { NAME_MIXED, "Remove from Project Grouping..." },

        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/removeFromProjectGrouping.gif" },

        { "ShortDescription", "Remove the selected task(s) from the project grouping" },

        { SHORT_DESCRIPTION_OBJECT, "Remove the associated task(s) of the selected object(s) from a project grouping" },

        { SHORT_DESCRIPTION_TASK, "Remove the selected task(s) from the project grouping" },

        { SHORT_DESCRIPTION_TASK_SELECTED_PG, "Remove the selected task(s) from a project grouping" },

        { SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT, "Remove the selected task(s) from project grouping" },

        { SHORT_DESCRIPTION_MIXED, "Remove from Project Grouping" },

        { "MNEMONIC", new Character('G') }
        
    };
}
