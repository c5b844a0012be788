/*
 * Supplies the name, short description and icon resource path for redrawing history, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RedrawHistoryActionBundle.java,J#7:java:UJ#1 %")
public class RedrawHistoryActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * The icon path is an absolute classpath resource name, and the same image is named in other
	 * refresh-style bundles.
	 */
	static final Object[][] contents =
	{
        { "Name", "Redraw history" },

        { "ShortDescription", "Redraw history" },


        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif" }

    };
   
}
