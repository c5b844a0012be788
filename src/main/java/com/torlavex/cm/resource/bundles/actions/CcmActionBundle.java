/*
 * Declares the shared key names that the action bundles use, and provides an empty table of its
 * own.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmActionBundle.java,BJ#16:java:J#1 %")
public class CcmActionBundle extends ListResourceBundle
{
	/**
	 * The other bundles spell "ACCELERATOR", "MNEMONIC", "SMALL_ICON_PATH" and "MENU_TEXT" as
	 * literal keys with these same values. A caller can therefore pass these constants to any of
	 * those bundles.
	 */
	public static final String ACCELERATOR = "ACCELERATOR";
	public static final String MNEMONIC = "MNEMONIC";
	public static final String SMALL_ICON_PATH = "SMALL_ICON_PATH";
	public static final String TOGGLE_ICON_PATH = "TOGGLE_ICON_PATH";
	public static final String TOGGLE_SHORT_DESCRIPTION = "TOGGLE_SHORT_DESCRIPTION";
	public static final String MENU_TEXT = "MENU_TEXT";
	public static final String MESSAGE = "MESSAGE";

	@Override
	protected Object[][] getContents()
	{
		assert ( ResourceUtils.assertThatKeysAreUnique( contents ) );
		return contents;
	}

	/**
	 * The table is empty, so a direct lookup in this bundle alone ends in
	 * MissingResourceException. The key check passes trivially.
	 */
	final static Object[][] contents = {};
}
