/*
 * Chinese-locale resources for the refresh-explorer action, with the same five keys, bare F5
 * accelerator, icon and F mnemonic as the Japanese variant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.Action;
import javax.swing.KeyStroke;

@Version("%full_filespec: RefreshExplorerActionBundle_zh.java,4:java:BJ#1 %")
public class RefreshExplorerActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Entry order inside the array does not matter, since ListResourceBundle looks entries up by
	 * key, not by position.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u5237\u65b0\u7ed3\u679c(F)"},
        {Action.SHORT_DESCRIPTION, "\u5237\u65b0\u67e5\u8be2\u7ed3\u679c"},
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0)},
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif"},
		{"MNEMONIC", new Character('F')},
	};
}
