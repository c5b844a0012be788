/*
 * Supplies the name, short description and mnemonic H for publishing the selected baseline, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PublishActionBundle.java,5:java:J#1 %")
public class PublishActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return CONTENTS;
	}
	
	/**
	 * The mnemonic is a boxed Character, so it must be read with getObject; getString would throw
	 * ClassCastException.
	 */
	static final Object[][] CONTENTS =
	{
        { "Name", "Publish" },

        { "ShortDescription", "Publish the selected baseline" },

        { "MNEMONIC", new Character('H') }
    	};
}
