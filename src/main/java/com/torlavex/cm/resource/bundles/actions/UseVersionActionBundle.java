/*
 * Provides the name, short description and mnemonic of the use-version action as a fixed
 * ListResourceBundle table; it has no SMALL_ICON_PATH entry, so that lookup fails unless a parent
 * bundle supplies it.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resources for the UseVersionAction
 */
@Version("%full_filespec: UseVersionActionBundle.java,16:java:J#1 %")
public class UseVersionActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
	{
		{"Name",             "Use Version..."},
		{"ShortDescription", "Use another version of the selected object"},
		{"MNEMONIC",         Character.valueOf('V')}
	};
}
