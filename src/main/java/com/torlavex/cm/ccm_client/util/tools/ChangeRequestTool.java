/*
 * Opens a change-request URL through the change-request tool template. The URL is substituted for
 * the %file1 token, not %url, and the command runs asynchronously on a fresh untyped, non-binary
 * template.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;

import java.net.URL;
import java.util.Properties;

@Version("%full_filespec: ChangeRequestTool.java,8:java:J#1 %")
public final class ChangeRequestTool extends ExternalTool
{
    private static Properties ccmHelpFiles = new Properties();
    private static boolean helpFilesLoaded = false;

    public ChangeRequestTool()
    {
	super(CHANGE_REQUEST);
    }

    public void openURL(URL url) throws CcmToolException
    {
	// The token pair is passed as one alternating token/value array, the same layout every expand
	// call uses.
	final String[] replacementArray = new String[]{"%file1", url.toString()};
	setupTemplate(null, false);
	expand(replacementArray);
	executeAsync();
    }
}
