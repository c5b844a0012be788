/*
 * Gives the name, tooltip text and mnemonic for a show-parallels action as a fixed
 * ListResourceBundle table that getContents returns unchanged.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowParallelsActionBundle.java,J#9:java:UJ#1 %")
public class ShowParallelsActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}
    
	static final Object[][] contents = {
		{"Name", "Show Parallels"}, //$NON-NLS-1$
		{"ShortDescription", "Show Parallels"}, //$NON-NLS-1$
		{"MNEMONIC", 'P'},		
	};
}
