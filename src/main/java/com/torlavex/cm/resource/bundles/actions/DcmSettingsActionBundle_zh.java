package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmSettingsActionBundle_zh class
 * 
 */
@Version("%full_filespec: DcmSettingsActionBundle_zh.java,1:java:J#1 %")
public class DcmSettingsActionBundle_zh extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// A key missing here would fall back to the base bundle. All four keys are present, so
		// none of them does.
		return contents;
	}

	/**
	 * attributes of a dcm settings action bundle
	 */
	static final Object[][] contents = {
		{"Name", "DcmSettings"}
	,{"ShortDescription", "DCM 设置"}
	,{"MENU_TEXT", "设置(S)"}
	,{"MNEMONIC", 'S'}
	};

}
