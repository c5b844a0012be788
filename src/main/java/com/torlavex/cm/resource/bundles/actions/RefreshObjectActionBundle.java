/*
 * Supplies the labels, mnemonic F and an F9 accelerator for reloading an object from the server,
 * as ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: RefreshObjectActionBundle.java,18:java:J#1 %")
public class RefreshObjectActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The accelerator is bare F9 because its modifier mask is 0.
	 */
	static final Object[][] contents =
	{
	        { "Name", "Refresh Object" },

	        { "ShortDescription", "Reload data from server" },

	        { "MNEMONIC", new Character('F') },

	        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0) }

	};
}
