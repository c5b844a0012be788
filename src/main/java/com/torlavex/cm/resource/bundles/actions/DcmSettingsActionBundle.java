package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmSettingsActionBundle class
 * 
 */
@Version("%full_filespec: DcmSettingsActionBundle.java,1:java:J#1 %")
public class DcmSettingsActionBundle extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Name "DcmSettings" differs from MENU_TEXT "Settings" and is left untranslated in the _ja
		// and _zh bundles.
		return contents;
	}

	/**
	 * attributes of a dcm settings action bundle
	 */
	static final Object[][] contents = {
		{"Name", "DcmSettings"}
	,{"ShortDescription", "DCM Settings"}
	,{"MENU_TEXT", "Settings"}
	,{"MNEMONIC", 'S'}
	};

}
