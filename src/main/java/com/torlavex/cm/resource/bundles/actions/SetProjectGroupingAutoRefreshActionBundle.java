/*
 * Supplies the name, short description and mnemonic T for switching automatic baseline and task
 * updates on a project grouping, as ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SetProjectGroupingAutoRefreshActionBundle.java,J#9:java:UJ#1 %")
public class SetProjectGroupingAutoRefreshActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * One name string serves for both the on and the off state.
     */
    static final Object[][] contents =
    {
        { "Name", "Automatically Update Baseline & Tasks" },

        { "ShortDescription", "Turn On/Off Automatic Updation of Baseline and Tasks on the selected project grouping" },

        { "MNEMONIC", new Character('T') }

    };
    
}
