/*
 * Gives the name, tooltip text and mnemonic of a web link action, and fills the company full name
 * from CompanyBranding into the {0} patterns once, at class initialization.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CompanyBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: TorlavexOnTheWebActionBundle.java,9:java:J#1 %")
public class TorlavexOnTheWebActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "{0} on the Web"}, //$NON-NLS-1$
		{"ShortDescription", "{0} on the Web"}, //$NON-NLS-1$
		{"MNEMONIC", 'W'},
	};
	
	static
	{
		String name = CompanyBranding.getCompanyFullName();

		// Rows 0 and 1 are rewritten by position, so Name and ShortDescription must stay first; a
		// name of Abc gives "Abc on the Web" for both.
		contents[0][1] = MessageFormat.format((String) contents[0][1], (Object[]) new String[] { name });
		contents[1][1] = MessageFormat.format((String) contents[1][1], (Object[]) new String[] { name });
	}
}
