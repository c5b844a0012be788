/*
 * Provides the English name, tooltip, mnemonic and accelerator for the delete action as
 * ListResourceBundle entries returned by getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: DeleteActionBundle.java,17:java:J#1 %")
public class DeleteActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Delete..."},
            {"ShortDescription", "Delete the selected objects or text"},
			{"MNEMONIC", 'D'},
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0)}
		};
}
