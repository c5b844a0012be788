package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * PACKAGE_NAME.CreateReleaseActionBundle_ja class
 * 
 */
@Version("%full_filespec: CreateReleaseActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateReleaseActionBundle_ja extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Every row is a {String key, value} pair. MNEMONIC holds a boxed Character, so read it
		// with getObject, because getString would throw ClassCastException.
		return contents;
	}

	/**
	 * attributes of a create release action bundle
	 */
	static final Object[][] contents = {
		
		{"Name", "リリースの作成(R)..."}, {"ShortDescription", "リリースの作成"}
		,{"MENU_TEXT", "リリース(R)..."},{"MNEMONIC" , 'R'}
	};

}
