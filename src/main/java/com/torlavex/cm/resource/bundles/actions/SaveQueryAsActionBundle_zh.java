/*
 * Chinese texts for the save query as action, with its own icon path plus mnemonic S and a Ctrl+N
 * KeyStroke.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: SaveQueryAsActionBundle_zh.java,2:java:BJ#1 %")
public class SaveQueryAsActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The KeyStroke is created in the static initializer, so initializing this bundle class also
	 * loads Swing's KeyStroke.
	 */
	static final Object[][] contents = {
		{ "Name", "将查询另存为(S)" },
		{ "ShortDescription", "将查询另存为" },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/saveQueryAs.gif" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "MNEMONIC", 'S' }, 
		{ "ACCELERATOR", KeyStroke.getKeyStroke(
			KeyEvent.VK_N, InputEvent.CTRL_MASK) }
	};
}
