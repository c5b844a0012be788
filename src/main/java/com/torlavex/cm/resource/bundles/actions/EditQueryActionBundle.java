/*
 * Gives the English name, tooltip, icon path, mnemonic and keyboard accelerator for the edit-query
 * action through ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: EditQueryActionBundle.java,J#8:java:UJ#1 %")
public class EditQueryActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Edit Query..."},
            {"ShortDescription", "Edit Query"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/editQuery.gif"},
			{"MNEMONIC", 'E'},
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK)}
		};
}
