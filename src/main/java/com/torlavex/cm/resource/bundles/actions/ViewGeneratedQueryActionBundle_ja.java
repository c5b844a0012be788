/*
 * Provides the Japanese name, description and icon path for a view-generated-query action. Its key
 * constants repeat the base bundle's values so the same keys resolve in this locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ViewGeneratedQueryActionBundle_ja.java,2:java:BJ#1 %")
public class ViewGeneratedQueryActionBundle_ja extends ListResourceBundle
{ 
	public static final String SMALL_ICON_PATH = "SMALL_ICON_PATH";
	public static final String SHORT_DESCRIPTION  = "SHORT_DESCRIPTION";

	/**
	 * The rows use the constants as keys, so renaming a constant's value changes the key.
	 */
	static final Object[][] contents =
	{
		{"Name", "生成されたクエリーの表示"},
		{SHORT_DESCRIPTION, "生成されたクエリーの表示"},
		{SMALL_ICON_PATH, "/com/torlavex/cm/resource/images/viewQueryString.gif"},
 	};

    protected Object[][] getContents() 
    { 
        return contents; 
    } 

}
