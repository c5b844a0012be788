package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmReceiveActionBundle_zh class
 * 
 */
@Version("%full_filespec: DcmReceiveActionBundle_zh.java,2:java:J#1 %")
public class DcmReceiveActionBundle_zh extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Name and MENU_TEXT are identical and both end in "(R)...". MNEMONIC 'R' matches the
		// letter inside the parentheses.
		return contents;
	}

	/**
	 * attributes of a dcm receive action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "接收(R)..."}
		,{"ShortDescription", "正在接收 DCM 传输包"}
		,{"MENU_TEXT", "接收(R)..."},{"MNEMONIC" , 'R'}
	};

}
