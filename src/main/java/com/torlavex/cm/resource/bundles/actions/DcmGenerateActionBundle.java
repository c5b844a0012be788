package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmGenerateActionBundle class
 * 
 */
@Version("%full_filespec: DcmGenerateActionBundle.java,2:java:J#1 %")
public class DcmGenerateActionBundle extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// MNEMONIC 'G' is the first letter of MENU_TEXT "Generate...". The translations keep 'G'
		// and show it as "(G)" in their own MENU_TEXT.
		return contents;
	}

	/**
	 * attributes of a dcm generate action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "Generate..."}
		,{"ShortDescription", "Generating a DCM transfer package"}
		,{"MENU_TEXT", "Generate..."},{"MNEMONIC" , 'G'}
	};

}
