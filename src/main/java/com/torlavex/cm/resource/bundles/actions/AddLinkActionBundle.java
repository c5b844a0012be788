/*
 * Holds the default English text and icon path for the add-link action. When the bundle is loaded
 * through ResourceBundle.getBundle, the locale variants that use these keys become its children
 * and fall back here for any key they lack.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddLinkActionBundle.java,2:java:J#1 %")
public class AddLinkActionBundle extends ListResourceBundle {		

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// The table has no MNEMONIC entry, so a getObject call for that key throws
		// MissingResourceException when only this bundle is in the chain.
		return contents;
	}

	
	/**
	 * The contents affiliated to the add link action.
	 **/
	static final Object[][] contents = {
		{"Name", "Link"},
		{"ShortDescription", "Create a link between two versions"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/link.gif"}
	};
}
