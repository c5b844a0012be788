/*
 * Holds the name, menu text, mnemonic and Ctrl+F4 accelerator for closing the current work-pane
 * tab.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CloseCurrentWorkPaneTabActionBundle.java,6:java:J#1 %")
@SuppressWarnings("nls")
public class CloseCurrentWorkPaneTabActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Name and MENU_TEXT share "Close". The mnemonic 'C' and the Ctrl+F4 KeyStroke are objects,
	 * not strings, so callers read them with getObject.
	 */
	final static Object[][] contents = {
	  { "Name", "Close" },
      { "MENU_TEXT", "Close" },
      { "MNEMONIC", 'C' },
      { "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_F4, InputEvent.CTRL_MASK ) },
      };
}
