/*
 * Provides the English name, tooltip, menu text, icon resource path, mnemonic and keyboard
 * accelerator for the create-task action through ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CreateTaskActionBundle.java,19:java:J#1 %")
public class CreateTaskActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Task..."},
			{"ShortDescription", "Create Task"},
			{"MENU_TEXT", "Task..."},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif"},
			{"MNEMONIC", 'T'},
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK)},
		};
}
