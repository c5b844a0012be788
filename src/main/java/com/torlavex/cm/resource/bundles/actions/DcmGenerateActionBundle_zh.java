package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmGenerateActionBundle_zh class
 * 
 */
@Version("%full_filespec: DcmGenerateActionBundle_zh.java,1:java:J#1 %")
public class DcmGenerateActionBundle_zh extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Unlike the Japanese bundle, Name here also carries "(G)" and is identical to MENU_TEXT.
		// MNEMONIC stays 'G', as in every locale.
		return contents;
	}

	/**
	 * attributes of a dcm generate action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "生成(G)..."}
		,{"ShortDescription", "正在生成 DCM 传输包"}
		,{"MENU_TEXT", "生成(G)..."},{"MNEMONIC" , 'G'}
	};

}
