/*
 * Holds the name, description, mnemonic and keyboard accelerator for adding selected objects to
 * the current task.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: AssociateToCurrentTaskActionBundle.java,11:java:J#1 %")
public class AssociateToCurrentTaskActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The KeyStroke for Ctrl+D is built once, when this class initializes. This makes the bundle
	 * depend on Swing and AWT classes being loadable. Its key letter matches the mnemonic 'D'.
	 */
	final static Object[][] contents = {
		{ "Name", "Add to Current Task" },
		{ "ShortDescription", "Add the selected object(s) to the current Task" },
		{ "MNEMONIC", 'D' },
		{ "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_D, InputEvent.CTRL_MASK )},
	};
}
