/*
 * Holds the name, description and mnemonic for the About action. Both strings carry a {0}
 * placeholder, so they are templates to format rather than finished text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AboutTorlavexActionBundle.java,14.1.4:java:UJ#1 %")
public class AboutTorlavexActionBundle extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	final static Object[][] contents = {
		{ "Name", "About {0}" },
		{ "ShortDescription", "Display information about {0}" },
		{ "MNEMONIC", 'A' },
	};
}
