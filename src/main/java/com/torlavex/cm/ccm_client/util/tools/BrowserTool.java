/*
 * Opens a URL in the configured browser tool. A fresh template is built with no file type and not
 * binary, the URL is substituted for the %url token, and the command runs asynchronously, so the
 * caller never waits for the browser to exit.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;

import java.net.URL;
import java.util.Properties;

@Version("%full_filespec: BrowserTool.java,7:java:J#1 %")
public final class BrowserTool extends ExternalTool
{
   private static Properties ccmHelpFiles = new Properties();
   private static boolean helpFilesLoaded = false;

   public BrowserTool()
   {
      super(BROWSER);
   }

   public void openURL(URL url) throws CcmToolException
   {
      // A null url fails here with a NullPointerException, before any template is built.
      final String[] replacementArray = new String[]{"%url", url.toString()};
      setupTemplate(null, false);
      expand(replacementArray);
      executeAsync();
   }

}
