/*
 * Supplies the name, menu text, mnemonic, tooltip text, keyboard shortcut and icon path for a
 * show-project action as a fixed ListResourceBundle table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ShowProjectActionBundle.java,J#9:java:UJ#1 %")
public class ShowProjectActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

    
	/**
	 * The ACCELERATOR value is a KeyStroke for Ctrl+P rather than text, so it is read with
	 * getObject; the MNEMONIC value is a Character for the same reason.
	 */
	static final Object[][] contents = {
		{"Name", "Show Project..."}, //$NON-NLS-1$
		{"MENU_TEXT", "Show Project..."}, //$NON-NLS-1$
		{"MNEMONIC", 'P'},
		
		{"ShortDescription", "Show Project"}, //$NON-NLS-1$
		{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK) },
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/openproject.gif"},//$NON-NLS-1$
	};
}
