/*
 * Holds Chinese key/value pairs for a use-recommended-version action. The keys are the same four
 * as the Japanese bundle, and the "_zh" suffix is what getBundle uses for locale matching.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UseRecommendedVersionActionBundle_zh.java,2:java:BJ#1 %")
public class UseRecommendedVersionActionBundle_zh extends ListResourceBundle
{ 
	/**
	 * The icon path is identical across locales; only the text differs.
	 */
	static final Object[][] contents =
	{
		{"Name", "使用推荐的版本(U)"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/useRecommendedVersion.gif"},
		{"ShortDescription", "使用推荐的版本"},
		{"MNEMONIC", Character.valueOf('U')},
 	};

    protected Object[][] getContents() 
    { 
        return contents; 
    } 

}
