/*
 * Supplies Japanese text for the link/unlink action under the same six keys as the default bundle.
 * The generic Name ends in the (K) marker for mnemonic K, while DISABLED_NAME has the same words
 * without the marker.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddRemoveLinkActionBundle_ja.java,2:java:BJ#1 %")
public class AddRemoveLinkActionBundle_ja extends ListResourceBundle {	
	/**
	 * Copies of the default bundle's key constants. Their strings must stay equal to the keys in
	 * this table, or lookups through them miss.
	 */
	public static final String DISABLED_NAME = "DISABLED_NAME";
	public static final String ENABLE_LINK_NAME = "ENABLE_LINK_NAME";
	public static final String ENABLE_UNLINK_NAME = "ENABLE_UNLINK_NAME";

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Returns the shared table. The two state labels carry no mnemonic marker, so only the
		// generic Name shows K.
		return contents;
	}

	
	/**
	 * The contents affiliated to the link/unlink action.
	 **/
	static final Object[][] contents = {
		{"Name", "\u30EA\u30F3\u30AF/\u30EA\u30F3\u30AF\u89E3\u9664(K)"},
		{"ShortDescription", "2 \u3064\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u9593\u306B\u30EA\u30F3\u30AF\u3092\u4F5C\u6210/\u524A\u9664"},
		{"DISABLED_NAME", "\u30EA\u30F3\u30AF/\u30EA\u30F3\u30AF\u89E3\u9664"},
		{"ENABLE_LINK_NAME", "\u30EA\u30F3\u30AF"},
		{"ENABLE_UNLINK_NAME", "\u30EA\u30F3\u30AF\u89E3\u9664"},
        { "MNEMONIC", Character.valueOf('K')}
	};
}
