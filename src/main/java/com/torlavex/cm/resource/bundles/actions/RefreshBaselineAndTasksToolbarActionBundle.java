/*
 * Supplies the name, short description and icon path for updating a baseline and its tasks, as
 * ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RefreshBaselineAndTasksToolbarActionBundle.java,J#11:java:UJ#1 %")
public class RefreshBaselineAndTasksToolbarActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * There is no MNEMONIC row, so looking up that key falls back to a parent bundle or throws
	 * MissingResourceException.
	 */
	static final Object[][] contents =
	{   
	    { "Name", "Update Baseline and Tasks" },
	
	    { "ShortDescription", "Update Baseline and Tasks" },
	
	    { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshBaselineAndTasks.gif" }    
    };
}
