/*
 * Supplies the labels, an icon path, mnemonic S and a Ctrl+N accelerator for the Save Query As
 * action, as ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: SaveQueryAsActionBundle.java,6:java:J#1 %")
public class SaveQueryAsActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * The accelerator and mnemonic equal those in the save-query bundle; only the name,
     * description and icon differ.
     */
    static final Object[][] contents = 
    {
    	{ "Name", "Save Query As" },

        { "ShortDescription", "Save Query As" },

        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/saveQueryAs.gif" },

        { "MNEMONIC", new Character('S') },

        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK) }
    };
    
}
