package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmGenerateActionBundle_ja class
 * 
 */
@Version("%full_filespec: DcmGenerateActionBundle_ja.java,2:java:J#1 %")
public class DcmGenerateActionBundle_ja extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Name omits the "(G)" that MENU_TEXT carries. Only MENU_TEXT pairs its letter in
		// parentheses with MNEMONIC 'G'.
		return contents;
	}

	/**
	 * attributes of a dcm generate action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "生成..."}
		,{"ShortDescription", "DCM 転送パッケージの生成"}
		,{"MENU_TEXT", "生成(G)..."},{"MNEMONIC" , 'G'}
	};

}
