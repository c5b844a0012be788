package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.CreateTransferSetActionBundle_zh class
 * 
 */
@Version("%full_filespec: CreateTransferSetActionBundle_zh.java,1:java:J#1 %")
public class CreateTransferSetActionBundle_zh extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Keys must match the base bundle exactly. A misspelled key is not an error; the lookup
		// silently falls back to the English value.
		return contents;
	}

	/**
	 * attributes of a create transfer set action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "传输集(A)..."}
		,{"ShortDescription", "创建传输集"}
		,{"MENU_TEXT", "传输集(A)..."},{"MNEMONIC" , 'A'}
	};

}
