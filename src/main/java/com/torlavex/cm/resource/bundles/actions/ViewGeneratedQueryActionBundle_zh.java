/*
 * Provides the Chinese name, description and icon path for a view-generated-query action. The keys
 * are the same as the base and Japanese bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ViewGeneratedQueryActionBundle_zh.java,2:java:BJ#1 %")
public class ViewGeneratedQueryActionBundle_zh extends ListResourceBundle
{ 
	public static final String SMALL_ICON_PATH = "SMALL_ICON_PATH";
	public static final String SHORT_DESCRIPTION  = "SHORT_DESCRIPTION";

	/**
	 * The name and description carry identical text, and the icon path is shared with the other
	 * locales.
	 */
	static final Object[][] contents =
	{
		{"Name", "查看生成的查询"},
		{SHORT_DESCRIPTION, "查看生成的查询"},
		{SMALL_ICON_PATH, "/com/torlavex/cm/resource/images/viewQueryString.gif"},
 	};

    protected Object[][] getContents() 
    { 
        return contents; 
    } 

}
