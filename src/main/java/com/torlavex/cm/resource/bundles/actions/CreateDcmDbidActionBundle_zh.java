/*
 * Gives the Chinese text for the database-definition action. Keys missing here are looked up in
 * the base bundle when it is chosen through getBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateDcmDbidActionBundle_zh.java,1:java:J#1 %")
public class CreateDcmDbidActionBundle_zh extends ListResourceBundle {

	public CreateDcmDbidActionBundle_zh() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Unlike the base bundle, the Name value here also carries the (D) marker that matches
	 * MNEMONIC.
	 */
	static final Object[][] contents =
	{
			{ "Name", "数据库定义(D)..." },
            { "ShortDescription", "创建 DCM 数据库定义" },
            { "MENU_TEXT", "数据库定义(D)..." },
    		{ "MNEMONIC", 'D'}
	};
}
