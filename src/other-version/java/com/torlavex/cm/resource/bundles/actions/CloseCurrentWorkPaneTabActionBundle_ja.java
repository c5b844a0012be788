/*
 * Gives the Japanese label and mnemonic for the close-current-tab action, along with a Swing
 * keyboard accelerator.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CloseCurrentWorkPaneTabActionBundle_ja.java,J#3:java:BJ#1 %")
public class CloseCurrentWorkPaneTabActionBundle_ja extends ListResourceBundle {

	public CloseCurrentWorkPaneTabActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents =
	{
			{ "Name", "閉じる(C)" },
			{ "MENU_TEXT", "閉じる(C)" },
    		{ "MNEMONIC", 'C'},
    		{ "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.CTRL_MASK) },
	};
}
