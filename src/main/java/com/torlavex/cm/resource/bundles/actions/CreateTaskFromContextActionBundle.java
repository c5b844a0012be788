/*
 * Holds the name, tooltip and icon path for creating a task from a context menu, reusing the same
 * icon path as CreateTaskActionBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateTaskFromContextActionBundle.java,9:java:J#1 %")
public class CreateTaskFromContextActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Create Task..."},
	        {"ShortDescription", "Create Task"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif"}
		};
}
