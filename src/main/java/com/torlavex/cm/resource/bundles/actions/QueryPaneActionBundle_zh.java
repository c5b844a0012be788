/*
 * Chinese-locale counterpart of the Japanese query-pane bundle, with the same four keys, the same
 * Q mnemonic and the same Ctrl+Shift+Q accelerator; only the two text values differ.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.Action;
import javax.swing.KeyStroke;

@Version("%full_filespec: QueryPaneActionBundle_zh.java,4:java:BJ#1 %")
public class QueryPaneActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Keys must match the other locale variants, because a key missing here is sought in the
	 * parent bundle chain and fails with MissingResourceException if no parent holds it.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u67e5\u8be2(Q)"},
		{Action.SHORT_DESCRIPTION, "\u96c6\u4e2d\u4e8e\u67e5\u8be2\u7a97\u683c"},		
        {"MNEMONIC",new Character('Q')},
		{"ACCELERATOR",KeyStroke.getKeyStroke(KeyEvent.VK_Q,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)},
	};
}
