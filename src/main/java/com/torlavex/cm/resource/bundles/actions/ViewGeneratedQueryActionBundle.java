/*
 * Provides the English name, description and icon path for a view-generated-query action. Having
 * no locale suffix, it is the bundle getBundle falls back to when no matching localized class
 * exists.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ViewGeneratedQueryActionBundle.java,2:java:J#1 %")
public class ViewGeneratedQueryActionBundle extends ListResourceBundle
{ 
	public static final String SMALL_ICON_PATH = "SMALL_ICON_PATH";
	/**
	 * The key string is "SHORT_DESCRIPTION", not the "ShortDescription" used by the other bundles
	 * shown, so lookups must use this exact value.
	 */
	public static final String SHORT_DESCRIPTION  = "SHORT_DESCRIPTION";

	/**
	 * This table has no MNEMONIC row.
	 */
	static final Object[][] contents =
	{
		{"Name", "View Generated Query"},
		{SHORT_DESCRIPTION, "View Generated Query"},
		{SMALL_ICON_PATH, "/com/torlavex/cm/resource/images/viewQueryString.gif"},
 	};

    protected Object[][] getContents() 
    { 
        return contents; 
    } 

}
