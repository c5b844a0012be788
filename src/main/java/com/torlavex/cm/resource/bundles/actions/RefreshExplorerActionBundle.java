/*
 * Supplies the labels, an F5 accelerator, an icon path and mnemonic F for refreshing query
 * results, as ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: RefreshExplorerActionBundle.java,BJ#15:java:J#1 %")
public class RefreshExplorerActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * A modifier of 0 makes the accelerator plain F5. Row order carries no meaning, because
	 * ListResourceBundle looks values up by key.
	 */
	static final Object[][] contents =
	{
        { "Name", "Refresh Results" },

        { "ShortDescription", "Refresh the results of the query" },

        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0)},

        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif" },

        { "MNEMONIC", new Character('F') }

    };
}
