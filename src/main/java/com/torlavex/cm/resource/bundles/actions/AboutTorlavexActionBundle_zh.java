/*
 * Supplies Chinese text for the about action with the same three keys as the Japanese bundle: a
 * Name and a ShortDescription that each hold a {0} argument slot, and mnemonic A, which matches
 * the Name's (A) marker.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AboutTorlavexActionBundle_zh.java,2:java:BJ#1 %")
public class AboutTorlavexActionBundle_zh extends ListResourceBundle {
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Returns the shared static table itself rather than a copy, so every instance hands out
		// the same array.
		return contents;
	}

	/** The contents affiliated to the about action. **/
	static final Object[][] contents = {
		{"Name", "\u5173\u4e8e {0}(A)"},
		{"ShortDescription", "\u663e\u793a\u4e0e {0} \u76f8\u5173\u7684\u4fe1\u606f"},
		{ "MNEMONIC", Character.valueOf('A')}
	};
}
