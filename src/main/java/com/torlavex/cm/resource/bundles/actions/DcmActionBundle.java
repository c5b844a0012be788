package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmActionBundle class
 * 
 */
@Version("%full_filespec: DcmActionBundle.java,1:java:J#1 %")
public class DcmActionBundle extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Duplicate keys in this array are not rejected. When the bundle loads, a later row
		// overwrites an earlier one with the same key.
		return contents;
	}

	/**
	 * attributes of a dcm action bundle
	 */
	static final Object[][] contents = {
		{"Name", "DCM"}
	,{"ShortDescription", "DCM"}
	,{"MENU_TEXT", "DCM"}
	,{"MNEMONIC", 'M'}
	};

}
