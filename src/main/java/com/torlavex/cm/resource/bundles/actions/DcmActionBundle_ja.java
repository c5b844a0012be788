package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmActionBundle_ja class
 * 
 */
@Version("%full_filespec: DcmActionBundle_ja.java,2:java:J#1 %")
public class DcmActionBundle_ja extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Only MENU_TEXT differs from the base bundle, adding "(M)" to match MNEMONIC. The other
		// values stay "DCM".
		return contents;
	}

	/**
	 * attributes of a dcm action bundle
	 */
	static final Object[][] contents = {
		{"Name", "DCM"}
	,{"ShortDescription", "DCM"}
	,{"MENU_TEXT", "DCM(M)"}
	,{"MNEMONIC", 'M'}
	};

}
