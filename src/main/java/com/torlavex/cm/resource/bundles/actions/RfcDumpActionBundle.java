/*
 * Base English texts for the RFC dump toggle action: Name, ShortDescription and on/off labels
 * under two public key constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RfcDumpActionBundle.java,1:java:J#1 %")
public class RfcDumpActionBundle extends ListResourceBundle
{
	/**
	 * Key for the off label; the locale variants must keep this exact string, or their lookups of
	 * it miss.
	 */
	public static final String STOP_NAME = "STOP_NAME";
	public static final String START_NAME = "START_NAME";
    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
	{ "Name", "Turn On RFC Dump" },
	{ "ShortDescription", "Turn On RFC Dump" },
	{ START_NAME, "Turn On RFC Dump" },
	{ STOP_NAME, "Turn Off RFC Dump" }
    };
}
