/*
 * Texts, mnemonic and Ctrl+C accelerator for copying the current selection to the clipboard.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CopyActionBundle.java,15:java:J#1 %")
public class CopyActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * The KeyStroke is created once, when the class initializes; MESSAGE holds a MessageFormat {0}
	 * placeholder that the caller fills in after the colon.
	 */
	static final Object[][] contents = {
			{"Name","Copy"},
			{"ShortDescription","Copy the current selection"},
			{"MESSAGE", "Copying object(s) into clipboard:{0}"},
			{"MNEMONIC", 'C'},
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK)}
	};
}
