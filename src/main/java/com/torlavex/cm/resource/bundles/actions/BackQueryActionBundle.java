/*
 * Holds the name, description, icon path, mnemonic and Ctrl+B accelerator for going back to the
 * previous query.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: BackQueryActionBundle.java,J#9:java:UJ#1 %")
public class BackQueryActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The accelerator row holds a KeyStroke object, not text, so it is read with getObject. Ctrl+B
	 * uses the same letter as the mnemonic 'B'. The trailing comma in the initializer is legal
	 * Java and adds no row.
	 */
	final static Object[][] contents = {
		{ "Name", "Go back to previous query..." }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "ShortDescription", "Go back to previous query" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/backArrow.gif" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "MNEMONIC", 'B' }, //$NON-NLS-1$
		{ "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_B, InputEvent.CTRL_MASK )}, //$NON-NLS-1$
	};
}
