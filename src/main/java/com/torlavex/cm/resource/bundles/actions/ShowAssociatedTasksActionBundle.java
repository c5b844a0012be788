/*
 * Supplies the name, short description, icon path and mnemonic A for showing associated tasks, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowAssociatedTasksActionBundle.java,13:java:J#1 %")
public class ShowAssociatedTasksActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * The icon path is the same one used in the current-task-properties bundle.
     */
    static final Object[][] contents =
    {
        { "Name", "Task Properties" },
        { "ShortDescription", "Show Associated Tasks" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/taskProperties.gif" },
        { "MNEMONIC", new Character('A') }

    };
}
