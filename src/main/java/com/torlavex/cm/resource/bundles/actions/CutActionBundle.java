/*
 * Supplies the English name, tooltip, status message template, mnemonic and Ctrl+X accelerator for
 * the cut action as ListResourceBundle entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CutActionBundle.java,15:java:J#1 %")
public class CutActionBundle extends ListResourceBundle{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =

		{
			{"Name", "Cut"},
			{"ShortDescription", "Cut the current selection"},
			{"MESSAGE", "Removing object and inserting into clipboard:  {0}"},
			{"MNEMONIC", 'T'},
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK)}
		};

}
