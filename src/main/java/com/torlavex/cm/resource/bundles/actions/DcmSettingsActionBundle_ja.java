package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmSettingsActionBundle_ja class
 * 
 */
@Version("%full_filespec: DcmSettingsActionBundle_ja.java,1:java:J#1 %")
public class DcmSettingsActionBundle_ja extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Name stays "DcmSettings", as in the base bundle. Only ShortDescription and MENU_TEXT are
		// translated, and MENU_TEXT ends in "(S)".
		return contents;
	}

	/**
	 * attributes of a dcm settings action bundle
	 */
	static final Object[][] contents = {
		{"Name", "DcmSettings"}
	,{"ShortDescription", "DCM の設定"}
	,{"MENU_TEXT", "設定(S)"}
	,{"MNEMONIC", 'S'}
	};

}
