/*
 * Japanese texts for the RFC dump toggle under the same four keys as the base bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RfcDumpActionBundle_ja.java,2:java:BJ#1 %")
public class RfcDumpActionBundle_ja extends ListResourceBundle
{
	/**
	 * Redeclared with the base bundle's key values; a differing string would send lookups of that
	 * key to the parent bundle.
	 */
	public static final String STOP_NAME = "STOP_NAME";
	public static final String START_NAME = "START_NAME";
    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
	{ "Name", "RFC ダンプをオンにする" },
	{ "ShortDescription", "RFC ダンプをオンにする" },
	{ START_NAME, "RFC ダンプをオンにする" },
	{ STOP_NAME, "RFC ダンプをオフにする" }
    };
}
