/*
 * Chinese-locale resources for the refresh-object action, with the same keys, F mnemonic and bare
 * F9 accelerator as the Japanese variant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.Action;
import javax.swing.KeyStroke;

@Version("%full_filespec: RefreshObjectActionBundle_zh.java,4:java:BJ#1 %")
public class RefreshObjectActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * MNEMONIC holds a boxed Character and ACCELERATOR a KeyStroke, so a reader of this bundle
	 * must cast each value to the matching type.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u5237\u65b0\u5bf9\u8c61(F)"},
        {Action.SHORT_DESCRIPTION, "\u4ece\u670d\u52a1\u5668\u91cd\u65b0\u4e0b\u8f7d\u6570\u636e"},
		{"MNEMONIC",new Character('F')},
		{"ACCELERATOR",KeyStroke.getKeyStroke(KeyEvent.VK_F9,0)},
	};
}
