package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.CreateTransferSetActionBundle_ja class
 * 
 */
@Version("%full_filespec: CreateTransferSetActionBundle_ja.java,2:java:J#1 %")
public class CreateTransferSetActionBundle_ja extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// MENU_TEXT carries "(A)" to match MNEMONIC 'A', but Name does not. Keep the letter in
		// parentheses and MNEMONIC in step.
		return contents;
	}

	/**
	 * attributes of a create transfer set action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "転送セット..."}
		,{"ShortDescription", "転送セットの作成"}
		,{"MENU_TEXT", "転送セット(A)..."},{"MNEMONIC" , 'A'}
	};

}
