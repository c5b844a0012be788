/*
 * Japanese texts, icon path, mnemonic S and Ctrl+N shortcut for the save query as action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: SaveQueryAsActionBundle_ja.java,2:java:BJ#1 %")
public class SaveQueryAsActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Apart from the texts and the icon path, the entries equal the save query bundle's, including
	 * mnemonic S and the Ctrl+N accelerator.
	 */
	static final Object[][] contents = {
		{ "Name", "クエリーに名前をつけて保存(S)" },
		{ "ShortDescription", "クエリーに名前をつけて保存" },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/saveQueryAs.gif" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "MNEMONIC", 'S' }, 
		{ "ACCELERATOR", KeyStroke.getKeyStroke(
			KeyEvent.VK_N, InputEvent.CTRL_MASK) }
	};
}
