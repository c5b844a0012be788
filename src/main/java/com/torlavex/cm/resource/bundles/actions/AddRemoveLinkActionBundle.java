/*
 * Holds the default English text for a combined link/unlink action. DISABLED_NAME has the same
 * value as the generic Name, there is one label each for the link and unlink states, and there is
 * a description and mnemonic K. The constants let callers pick the label that fits the current
 * state.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddRemoveLinkActionBundle.java,1:java:J#1 %")
public class AddRemoveLinkActionBundle extends ListResourceBundle {	
	/**
	 * Each constant's value is its own key string, and all three appear in the table below.
	 */
	public static final String DISABLED_NAME = "DISABLED_NAME";
	public static final String ENABLE_LINK_NAME = "ENABLE_LINK_NAME";
	public static final String ENABLE_UNLINK_NAME = "ENABLE_UNLINK_NAME";

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Returns the static six-entry table that the locale variants mirror key for key.
		return contents;
	}

	
	/**
	 * The contents affiliated to the link/unlink action.
	 **/
	static final Object[][] contents = {
		{"Name", "Link/Unlink"},
		{"ShortDescription", "Create/Delete link between two versions"},
		{"DISABLED_NAME", "Link/Unlink"},
		{"ENABLE_LINK_NAME", "Link"},
		{"ENABLE_UNLINK_NAME", "Unlink"},
        { "MNEMONIC", Character.valueOf('K')}
	};
}
