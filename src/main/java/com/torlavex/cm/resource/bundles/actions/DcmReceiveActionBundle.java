package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.DcmReceiveActionBundle class
 * 
 */
@Version("%full_filespec: DcmReceiveActionBundle.java,1:java:J#1 %")
public class DcmReceiveActionBundle extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// MNEMONIC is a char literal, autoboxed to Character when stored in the Object array. A
		// String "R" would be a different type.
		return contents;
	}

	/**
	 * attributes of a dcm receive action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "Receive..."}
		,{"ShortDescription", "Receiving a DCM transfer package"}
		,{"MENU_TEXT", "Receive..."},{"MNEMONIC" , 'R'}
	};

}
