/*
 * Supplies the name, short description and icon path for showing the current task's properties as
 * a ListResourceBundle; it has no mnemonic row.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowCurrentTaskPropertiesActionBundle.java,9:java:J#1 %")
public class ShowCurrentTaskPropertiesActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * A lookup of MNEMONIC here falls back to a parent bundle or throws MissingResourceException.
     */
    static final Object[][] contents =
    {
        { "Name", "Show Current Task Properties" },
        { "ShortDescription", "Show properties of the current task" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/taskProperties.gif" }
    };
}
