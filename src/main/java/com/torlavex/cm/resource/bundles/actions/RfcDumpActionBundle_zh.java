/*
 * Chinese texts for the RFC dump toggle; Name, ShortDescription and START_NAME all give the on
 * label, STOP_NAME the off label.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RfcDumpActionBundle_zh.java,2:java:BJ#1 %")
public class RfcDumpActionBundle_zh extends ListResourceBundle
{
	/**
	 * Must equal the base bundle's constant so the off label resolves in this bundle.
	 */
	public static final String STOP_NAME = "STOP_NAME";
	public static final String START_NAME = "START_NAME";
    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
	{ "Name", "开启 RFC 转储" },
	{ "ShortDescription", "开启 RFC 转储" },
	{ START_NAME, "开启 RFC 转储" },
	{ STOP_NAME, "关闭 RFC 转储" }
    };
}
