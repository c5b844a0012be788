/*
 * Chinese texts, icon resource path, mnemonic and keyboard shortcut for the save query action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: SaveQueryActionBundle_zh.java,2:java:BJ#1 %")
public class SaveQueryActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * SMALL_ICON_PATH is an absolute resource path string, not a loaded icon; ACCELERATOR is
	 * Ctrl+N as a KeyStroke created when this class initializes.
	 */
	static final Object[][] contents = {
		{ "Name", "保存查询(S)..." },
		{ "ShortDescription", "保存查询" },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/saveQuery.gif" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "MNEMONIC", 'S' }, 
		{ "ACCELERATOR", KeyStroke.getKeyStroke(
			KeyEvent.VK_N, InputEvent.CTRL_MASK) }
	};
}
