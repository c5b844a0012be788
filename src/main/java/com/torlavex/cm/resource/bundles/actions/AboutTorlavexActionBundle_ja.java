/*
 * Supplies Japanese text for the about action as a fixed key/value table: a Name and a
 * ShortDescription that both hold a {0} argument slot, plus the mnemonic character A, which
 * matches the (A) marker at the end of the Name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AboutTorlavexActionBundle_ja.java,2:java:BJ#1 %")
public class AboutTorlavexActionBundle_ja extends ListResourceBundle {
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// ListResourceBundle calls this once, on the first lookup, to build its key map, and a
		// null key or value in the table would make that load fail. A caller must fill the {0}
		// slot, for example with MessageFormat, or the braces appear literally.
		return contents;
	}

	/** The contents affiliated to the about action. **/
	static final Object[][] contents = {
		{"Name", "{0} \u306b\u3064\u3044\u3066(A)"},
		{"ShortDescription", "{0} \u306b\u95a2\u3059\u308b\u60c5\u5831\u3092\u8868\u793a"},
		{ "MNEMONIC", Character.valueOf('A')}
	};
}
