/*
 * Japanese texts, icon path, mnemonic and keyboard shortcut for the save query action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: SaveQueryActionBundle_ja.java,2:java:BJ#1 %")
public class SaveQueryActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Values mix types: Strings, a Character for MNEMONIC and a KeyStroke (Ctrl+N) for
	 * ACCELERATOR, built once at class initialization; read non-text values with getObject.
	 */
	static final Object[][] contents = {
		{ "Name", "クエリーの保存(S)..." },
		{ "ShortDescription", "クエリーの保存" },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/saveQuery.gif" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "MNEMONIC", 'S' }, 
		{ "ACCELERATOR", KeyStroke.getKeyStroke(
			KeyEvent.VK_N, InputEvent.CTRL_MASK) }
	};
}
