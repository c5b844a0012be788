/*
 * Supplies the English name, tooltip, mnemonic and Ctrl+M accelerator for removing selected
 * objects from the current task.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: DisassociateFromCurrentTaskActionBundle.java,11:java:J#1 %")
public class DisassociateFromCurrentTaskActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Remove from Current Task"},
            {"ShortDescription", "Remove the selected object(s) from the current Task"},
			{"MNEMONIC", 'M'},
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK)}
		};

}
