package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmActionBundle_zh class
 * 
 */
@Version("%full_filespec: DcmActionBundle_zh.java,1:java:J#1 %")
public class DcmActionBundle_zh extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Every value equals the base bundle's, so lookups give the same result as the fallback
		// would. Keep the two aligned when editing.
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
