/*
 * Supplies the labels, an icon path, mnemonic S and a Ctrl+N accelerator for saving a query, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: SaveQueryActionBundle.java,J#8:java:UJ#1 %")
public class SaveQueryActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Passing CTRL_MASK as the modifier makes the stroke Ctrl+N; a modifier of 0 would give plain
	 * N.
	 */
	static final Object[][] contents =
	{
        { "Name", "Save Query..." },

        { "ShortDescription", "Save Query" },

        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/saveQuery.gif" },

        { "MNEMONIC", new Character('S') },

        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK) }

    };
    
}
