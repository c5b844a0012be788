/*
 * Gives the name, menu text and mnemonic for a work pane item as a fixed ListResourceBundle table
 * that getContents returns unchanged.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowWorkPaneActionBundle.java,4:java:J#1 %")
public class ShowWorkPaneActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "Show Work Pane"}, //$NON-NLS-1$

		{"MENU_TEXT", "Work Pane" }, //$NON-NLS-1$
		{"MNEMONIC", 'W'}
	};
}
