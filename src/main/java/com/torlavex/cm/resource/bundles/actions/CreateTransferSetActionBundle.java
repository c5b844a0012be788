package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.CreateTransferSetActionBundle class
 * 
 */
@Version("%full_filespec: CreateTransferSetActionBundle.java,2:java:J#1 %")
public class CreateTransferSetActionBundle extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// This bundle has no locale suffix, so it is the parent that ResourceBundle.getBundle
		// falls back to when a locale variant lacks a key.
		return contents;
	}

	/**
	 * attributes of a create transfer set action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "Transfer Set..."}
		,{"ShortDescription", "Create Transfer Set"}
		,{"MENU_TEXT", "Transfer Set..."},{"MNEMONIC" , 'A'}
	};

}
