/*
 * Japanese-locale resources for the refresh-explorer action: name, tooltip, an F5 accelerator, a
 * small icon path and an F mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.Action;
import javax.swing.KeyStroke;

@Version("%full_filespec: RefreshExplorerActionBundle_ja.java,2:java:BJ#1 %")
public class RefreshExplorerActionBundle_ja extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * getKeyStroke(VK_F5, 0) passes no modifier mask, so the shortcut is the bare F5 key; the icon
	 * path is the same image used by the redraw-history bundles.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u7d50\u679c\u306e\u518d\u8868\u793a(F)"},
        {Action.SHORT_DESCRIPTION, "\u30af\u30a8\u30ea\u30fc\u7d50\u679c\u3092\u518d\u8868\u793a"},
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0)},
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif"},
		{"MNEMONIC", new Character('F')},
	};
}
