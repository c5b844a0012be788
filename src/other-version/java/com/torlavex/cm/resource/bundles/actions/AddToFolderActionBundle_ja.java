/*
 * Gives the Japanese name, description, menu label and mnemonic for the add-to-folder action,
 * returned to ListResourceBundle from a private static array.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFolderActionBundle_ja.java,J#3:java:BJ#1 %")
public class AddToFolderActionBundle_ja extends ListResourceBundle {

	/**
	 * ResourceBundle.getBundle creates class-based bundles through a public no-argument
	 * constructor, so this constructor must stay public.
	 */
	public AddToFolderActionBundle_ja() {
		// do nothing
	}

	/**
	 * The values are written as Unicode escapes, which the compiler turns into the same characters
	 * as literal text would give.
	 */
	private static final Object[][] CONTENTS =
		{
            { "Name", "\u30d5\u30a9\u30eb\u30c0\u30fc\u306b\u8ffd\u52a0(F)..." },
            { "ShortDescription", "\u3053\u306e\u30bf\u30b9\u30af\u3092\u30d5\u30a9\u30eb\u30c0\u30fc\u306b\u8ffd\u52a0" },
	    { "MNEMONIC", 'F'},
	    { "MENU_TEXT",  "\u30d5\u30a9\u30eb\u30c0\u30fc\u306b\u8ffd\u52a0(F)..." }
		};

	/** (non Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
    @Override
	protected Object[][] getContents() {
		// Returns the same static array on every call; ListResourceBundle reads it to build its
		// own key lookup.
		return CONTENTS;
	}

}
