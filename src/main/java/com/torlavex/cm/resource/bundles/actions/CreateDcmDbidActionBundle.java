/*
 * Supplies the default display text for one action: its name, short description, menu label and
 * mnemonic. ResourceBundle lookups reach these through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateDcmDbidActionBundle.java,3:java:J#1 %")
public class CreateDcmDbidActionBundle extends ListResourceBundle {

	public CreateDcmDbidActionBundle() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * MNEMONIC holds a Character rather than a String, so read it with getObject, because
	 * getString would throw ClassCastException.
	 */
	static final Object[][] contents =
	{
			{ "Name", "Database Definition..." },
			{ "ShortDescription", "Create DCM Database Definition" },
			{ "MENU_TEXT", "Database Definition..." },
    		{ "MNEMONIC", 'D'}

	};
}
