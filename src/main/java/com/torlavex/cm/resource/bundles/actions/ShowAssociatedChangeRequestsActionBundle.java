/*
 * Supplies the name, short description and mnemonic C for showing associated change requests, as
 * ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowAssociatedChangeRequestsActionBundle.java,J#10:java:UJ#1 %")
public class ShowAssociatedChangeRequestsActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * The name and the short description hold different texts.
	 */
	static final Object[][] contents =
	{
        { "Name", "Change Request Properties" },

        { "ShortDescription", "Show Associated Change Requests" },

        { "MNEMONIC", new Character('C') }

    };
}
