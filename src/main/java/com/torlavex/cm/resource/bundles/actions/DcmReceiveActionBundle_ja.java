package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmReceiveActionBundle_ja class
 * 
 */
@Version("%full_filespec: DcmReceiveActionBundle_ja.java,2:java:J#1 %")
public class DcmReceiveActionBundle_ja extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// ShortDescription keeps "DCM" in Latin letters. Only MENU_TEXT gets "(R)", which must
		// stay equal to MNEMONIC 'R'.
		return contents;
	}

	/**
	 * attributes of a dcm receive action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "受信..."}
		,{"ShortDescription", "DCM 転送パッケージの受信"}
		,{"MENU_TEXT", "受信(R)..."},{"MNEMONIC" , 'R'}
	};

}
