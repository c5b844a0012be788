/*
 * Gives the name, menu text and mnemonic for a show-only-projects action as a fixed
 * ListResourceBundle table that getContents returns unchanged.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowOnlyProjectsActionBundle.java,5:java:J#1 %")
public class ShowOnlyProjectsActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "Show Only Projects"}, //$NON-NLS-1$
		{"MENU_TEXT", "Show Only Projects"}, //$NON-NLS-1$
		{"MNEMONIC", 'P'}
	};

}
