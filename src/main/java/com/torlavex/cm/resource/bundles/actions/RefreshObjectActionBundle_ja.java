/*
 * Japanese-locale resources for the refresh-object action: a name, a tooltip, an F mnemonic
 * matching the "(F)" in the name, and an accelerator.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.Action;
import javax.swing.KeyStroke;

@Version("%full_filespec: RefreshObjectActionBundle_ja.java,2:java:BJ#1 %")
public class RefreshObjectActionBundle_ja extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * A modifier mask of 0 makes the accelerator the bare F9 key, the same keystroke the Chinese
	 * variant declares.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u518d\u8868\u793a(F)"},
        {Action.SHORT_DESCRIPTION, "\u30b5\u30fc\u30d0\u30fc\u304b\u3089\u30c7\u30fc\u30bf\u3092\u518d\u30ed\u30fc\u30c9"},
		{"MNEMONIC",new Character('F')},
		{"ACCELERATOR",KeyStroke.getKeyStroke(KeyEvent.VK_F9,0)},
	};
}
