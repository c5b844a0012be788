/*
 * Gives the name, tooltip text and mnemonic for a remove-exclusion action as a fixed
 * ListResourceBundle table that getContents returns unchanged.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UnexcludeActionBundle.java,J#10:java:UJ#1 %")
public class UnexcludeActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}
    
    static final Object[][] contents = {
    	{ "Name", "Remove Exclusion" }, //$NON-NLS-1$
		{ "ShortDescription", "Remove Exclusion"}, //$NON-NLS-1$
		{ "MNEMONIC", 'V'}
    };
}
