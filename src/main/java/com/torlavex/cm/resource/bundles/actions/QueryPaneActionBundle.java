/*
 * Supplies the labels, mnemonic Q and a Ctrl+Shift+Q accelerator for moving focus to the query
 * pane, as ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: QueryPaneActionBundle.java,17:java:J#1 %")
public class QueryPaneActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The char cast on VK_Q widens back to int, so getKeyStroke(int, int) is chosen and the stroke
	 * is key code VK_Q with Ctrl and Shift.
	 */
	static final Object[][] contents =
	{ 	{ "Name", "Query" },

    	{ "ShortDescription", "Focus on the Query Pane" },

    	{ "MNEMONIC", new Character('Q') },

    	{ "ACCELERATOR", KeyStroke.getKeyStroke((char)KeyEvent.VK_Q, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK) }
    };
}
