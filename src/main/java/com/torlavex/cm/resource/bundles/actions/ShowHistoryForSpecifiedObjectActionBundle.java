/*
 * Provides the label, icon resource path, tooltip text, mnemonic and keyboard shortcut for a
 * show-history action as a fixed ListResourceBundle table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ShowHistoryForSpecifiedObjectActionBundle.java,J#8:java:UJ#1 %")
public class ShowHistoryForSpecifiedObjectActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The ACCELERATOR value is a KeyStroke for Ctrl+H, built once when the class initializes, so
	 * it is read with getObject rather than as text.
	 */
	static final Object[][] contents = {
		{"Name", "Show History..."}, //$NON-NLS-1$
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/history.gif"},//$NON-NLS-1$
		{"ShortDescription", "Show History..."}, //$NON-NLS-1$
		{"MNEMONIC", 'S'},
		{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK)},
	};
}
