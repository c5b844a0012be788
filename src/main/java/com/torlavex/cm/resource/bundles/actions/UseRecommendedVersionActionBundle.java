/*
 * Holds the name, icon path, short description and mnemonic of the use-recommended-version action
 * as a fixed ListResourceBundle table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resources for the UseRecommendedVersionAction
 */
@Version("%full_filespec: UseRecommendedVersionActionBundle.java,J#10:java:UJ#1 %")
public class UseRecommendedVersionActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The MNEMONIC value is a Character, so it must be read with getObject rather than getString.
	 */
	static final Object[][] contents =
	{
		{"Name",             "Use Recommended Version"},
		{"SMALL_ICON_PATH",  "/com/torlavex/cm/resource/images/useRecommendedVersion.gif"},
		{"ShortDescription", "Use Recommended Version"},
		{"MNEMONIC",         Character.valueOf('U')}
	};
}
