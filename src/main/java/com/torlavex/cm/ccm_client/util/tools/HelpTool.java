/*
 * Resolves help topic names to help page names, and launches the help viewer on a topic. Page
 * names come from the ccm.help.files.properties resource, loaded once into static properties on
 * the first lookup and shared by every HelpTool. help fills four token/value pairs: %help_home
 * from the database help URL, %help_file chosen by the user's build-manager privilege, and
 * %help_context and %help_topic, which are blank when the topic is unknown. The viewer then runs
 * asynchronously. CompareTool uses lookupHelpPage alone to build its help path.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.CcmProperties;

import java.io.IOException;
import java.io.InputStream;

@Version("%full_filespec: HelpTool.java,30:java:J#1 %")
public final class HelpTool extends ExternalTool
{
    private static CcmProperties ccmHelpFiles = new CcmProperties();
    /**
     * Set only after a successful load, so a failed load is tried again on the next lookup.
     */
    private static boolean helpFilesLoaded = false;

    public HelpTool()
    {
	super(HELP);
    }

    private void setHelpFiles() throws IOException, NullPointerException
    {
	// A missing resource gives a null stream, so load throws a NullPointerException and the flag
	// stays false.
	InputStream propertyStream = this.getClass().getResourceAsStream("/ccm.help.files.properties");

	ccmHelpFiles.load(propertyStream);
	propertyStream.close();
	helpFilesLoaded = true;
    }

    /**
     * Replaces every space with an underscore, and returns "" for null. For example, "Compare
     * Dialog" becomes "Compare_Dialog".
     */
    private static String convertSpace(String string)
    {
	if (string == null)
	    return "";

	for (int i = string.lastIndexOf(' '); i != -1; i = string.lastIndexOf(" "))
	    string = string.substring(0, i) + "_" + string.substring(i + 1, string.length());

	return string;
    }

    public String lookupHelpPage(String helpTopic) throws IOException
    {
	if (!helpFilesLoaded)
	    setHelpFiles();
	// Returns null when the converted topic has no entry in the properties.
	return ccmHelpFiles.getProperty(convertSpace(helpTopic));
    }

    public void help(String helpTopic) throws CcmToolException
    {
	String helpPage = null;
	try
	{
	    helpPage = lookupHelpPage(helpTopic);
	}
	catch (IOException e)
	{
	    final String[] args = {"ccm.properties"};
	    throw new CcmToolException(GuiTools.getNotification("PREF_FILE_READ_DESC", args));
	}

	// Eight slots hold four token/value pairs in a fixed order: help_home, help_file,
	// help_context, help_topic.
	final String[] tokenReplacementArray = new String[8];

	tokenReplacementArray[0] = "%help_home";

	try
	{
	    tokenReplacementArray[1] = CcmClient.getCmRoot().databaseUtils().getHelpUrl(CcmClient.getContext());
	}
	catch (CcmException excp)
	{
	    excp.printStackTrace();
	    final String[] args = {"ccm.help.files.properties"};
	    throw new CcmToolException(GuiTools.getNotification("PREF_FILE_MISSING_DESC", args));
	}		

	tokenReplacementArray[2] = "%help_file";

	try
	{
	  // A CcmException from the privilege check leaves the help file empty instead of stopping the
	  // launch.
	  if (CcmClient.getDBCache().hasBuildManagerPrivilege())
	  {
	    tokenReplacementArray[3] = lookupHelpPage("Help_File_TeamLeadBuildMgr");
	  }
	  else
	  {
	    tokenReplacementArray[3] = lookupHelpPage("Help_File_Developer");
	  }
	}
	catch (CcmException excp)
	{
	    excp.printStackTrace();
	    tokenReplacementArray[3] = "";
	}
	catch (IOException e)
	{
	    final String[] args = {"ccm"};
	    throw new CcmToolException(GuiTools.getNotification("PREF_FILE_READ_DESC", args));
	}


	// An unknown topic leaves the context and topic values empty, but both tokens are still
	// present in the array.
	if (helpPage != null)
	{
	    try
	    {
		tokenReplacementArray[4] = "%help_context";
		tokenReplacementArray[5] = lookupHelpPage("DC_Context");

		tokenReplacementArray[6] = "%help_topic";
		tokenReplacementArray[7] = helpPage;
	    }
	    catch (IOException e)
	    {
		e.printStackTrace();

		final String[] args = {"ccm"};
		throw new CcmToolException(GuiTools.getNotification("PREF_FILE_READ_DESC", args));
	    }
	}
	else
	{
	    tokenReplacementArray[4] = "%help_context";
	    tokenReplacementArray[5] = "";

	    tokenReplacementArray[6] = "%help_topic";
	    tokenReplacementArray[7] = "";
	}

	setupTemplate(null, false);
	expand(tokenReplacementArray);
	executeAsync();
    }
}
