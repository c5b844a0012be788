/*
 * Supplies the name, short description and mnemonic V for removing all tasks from a project
 * grouping, as ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveAllTasksActionBundle.java,J#9:java:UJ#1 %")
public class RemoveAllTasksActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * This static table is returned unchanged by getContents.
	 */
	static final Object[][] contents =
	{
        { "Name", "Remove All Tasks" },

        { "ShortDescription", "Remove all tasks from the selected project grouping" },

        { "MNEMONIC", new Character('V') }

    };
}
