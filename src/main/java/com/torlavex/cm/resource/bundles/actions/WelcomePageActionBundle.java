/*
 * Supplies the name, short description and mnemonic of the welcome-page action from a fixed
 * ListResourceBundle table that has no icon entry.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * This class provides the strings used by the WelcomePageAction.
 */
@Version("%full_filespec: WelcomePageActionBundle.java,2:java:BJ#1 %")
public class WelcomePageActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return CONTENTS;
	}


	static final Object[][] CONTENTS =
	{
		{"Name", "Welcome"},
		{"ShortDescription", "Welcome page for Synergy"},
		{"MNEMONIC", Character.valueOf('C')}
	};
}
