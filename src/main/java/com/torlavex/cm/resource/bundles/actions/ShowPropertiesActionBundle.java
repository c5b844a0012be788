/*
 * Gives the label, icon resource path, tooltip text and mnemonic for a properties action as a
 * fixed ListResourceBundle table that getContents returns unchanged.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowPropertiesActionBundle.java,15:java:J#1 %")
public class ShowPropertiesActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "Properties"}, //$NON-NLS-1$
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/properties.gif"},//$NON-NLS-1$
		{"ShortDescription", "Show Properties"}, //$NON-NLS-1$
		{"MNEMONIC", 'R'},
	};
}
