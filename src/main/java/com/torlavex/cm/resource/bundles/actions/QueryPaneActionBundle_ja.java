/*
 * Japanese-locale ListResourceBundle holding the query-pane action's name, tooltip, mnemonic and
 * keyboard shortcut; ResourceBundle lookup selects it for a Japanese locale by its _ja suffix.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.Action;
import javax.swing.KeyStroke;

@Version("%full_filespec: QueryPaneActionBundle_ja.java,2:java:BJ#1 %")
public class QueryPaneActionBundle_ja extends ListResourceBundle 
{
	/**
	 * ListResourceBundle reads these key/value pairs on first lookup to build its key map, and
	 * this method hands back the static array itself.
	 */
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The accelerator is Ctrl+Shift+Q, and the mnemonic Q matches the "(Q)" at the end of the
	 * name.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u30af\u30a8\u30ea\u30fc(Q)"},
		{Action.SHORT_DESCRIPTION, "\u30af\u30a8\u30ea\u30fc\u30fb\u30da\u30a4\u30f3\u306b\u30d5\u30a9\u30fc\u30ab\u30b9"},		
	    {"MNEMONIC",new Character('Q')},
		{"ACCELERATOR",KeyStroke.getKeyStroke(KeyEvent.VK_Q,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)},
	};
}
