/*
 * Supplies the labels, mnemonic R and an F2 accelerator for renaming, as ListResourceBundle
 * key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: RenameActionBundle.java,14:java:J#1 %")
public class RenameActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The ellipsis is part of the displayed name, and the F2 stroke has no modifiers.
	 */
	static final Object[][] contents =
	{
        { "Name", "Rename..." },

        { "ShortDescription", "Rename" },

        { "MNEMONIC", new Character('R') },

        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0)}

    };
}
