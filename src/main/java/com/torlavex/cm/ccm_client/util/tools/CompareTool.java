/*
 * Opens a two-way or three-way comparison of files in the compare tool configured for the file
 * type. The string overload builds the template first and inspects its unexpanded command. A
 * command starting with %ccm_compare goes to a static in-process compare call, together with an
 * assembled help path. Any other command is expanded with file, label and ancestor tokens and run
 * asynchronously. The versioned-object overload resolves the local, remote and ancestor paths,
 * delegates to the string overload, and only then rethrows any work-area conflict it met.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmHelpPreferenceKeys;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.CcmCommunicationException;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.WorkAreaConflictException;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.util.List;

@Version("%full_filespec: CompareTool.java,43:java:J#1 %")
public final class CompareTool extends ExternalTool
{
    public CompareTool()
    {
	super(COMPARE);
    }

    public void compare(String ancestorFilename, String compareWithFilename, String compareMeToThisFilename, String compareWithNickname, String compareMeToThisNickname, String type, boolean isBinary) throws CcmToolException
    {
	setupTemplate(type, isBinary);

	// The test runs on the raw template command, before any expansion, because the in-process path
	// never calls expand or execute.
	if (getTemplate().getCommand().startsWith("%ccm_compare"))
	{
	  String compareHelpFullPath = null;
	  try
	  {
            HelpTool helpTool = new HelpTool( );
            // The help path is the ccm home, the help launcher name, the database help URL plus
            // the developer help file, and then the context and Compare_Dialog pages, all joined
            // by spaces. If any step throws, the message may still print null, because the value
            // is only assigned once the whole expression succeeds.
            compareHelpFullPath = CcmClient.getCcmHome() + File.separator + CcmHelpPreferenceKeys.CCM_HELP + " " +
								     CcmClient.getCmRoot().databaseUtils().getHelpUrl(CcmClient.getContext()) + "/" +
								     helpTool.lookupHelpPage("Help_File_Developer") + " " + helpTool.lookupHelpPage("DC_Context") + " " +
								     helpTool.lookupHelpPage("Compare_Dialog");
	  }
	  catch (Exception excp)
	  {
	     System.err.println( "Unable to find help for Compare_Dialog at: " + compareHelpFullPath );
	     excp.printStackTrace();
	     // An empty help path still lets the comparison open, just without working help.
	     compareHelpFullPath = "";
	  }

          // The argument order differs from this method's: both file names, then both nicknames,
          // with the ancestor second to last.
          SiberMerge.compare(compareWithFilename, compareMeToThisFilename, compareWithNickname, compareMeToThisNickname, ancestorFilename, compareHelpFullPath);
	}
	else  // some other tool
	{
	    // Capacity 12 covers the at most five token/value pairs added below.
	    final List templateValuesList = Factories.arrayList(12);
	    templateValuesList.add("%file1");
	    templateValuesList.add(compareWithFilename);
	    // A label or ancestor token is added only when its value is non-null, so the template gets
	    // no value at all for that token. An empty string, by contrast, is still added.
	    if (compareWithNickname != null)
	    {
		templateValuesList.add("%file1_label");
		templateValuesList.add(compareWithNickname);
	    }
	    templateValuesList.add("%file2");
	    templateValuesList.add(compareMeToThisFilename);
	    if (compareMeToThisNickname != null)
	    {
		templateValuesList.add("%file2_label");
		templateValuesList.add(compareMeToThisNickname);
	    }
	    if (ancestorFilename != null)
	    {
		templateValuesList.add("%ancestor");
		templateValuesList.add(ancestorFilename);
	    }
	    // With no nicknames and no ancestor, the array is {"%file1", compareWith, "%file2",
	    // compareMeToThis}.
	    final String[] replacementArray = (String[]) templateValuesList.toArray(new String[templateValuesList.size()]);

	    expand(replacementArray);
	    executeAsync();
	}
    }

    /**
     * The local object becomes file1 (compareWith) and the remote object becomes file2
     * (compareMeToThis). Both type and binary flag come from the local object only.
     */
    public void compare(ClientVersionedObject localVersionedObject, ClientProject localProject, ClientVersionedObject remoteVersionedObject, ClientProject project) throws CcmException
    {
	try
	{
	    final String type = localVersionedObject.getType();
	    final boolean isBinary = localVersionedObject.isSourceBinary();
	    String localPath;
	    String remotePath;
	    String ancestorPath;
	    boolean isConflict = false;
	    WorkAreaConflictException wace = null;

	    // On a conflict, the work-area path is compared instead of the source path, and the
	    // exception is kept for later. If both lookups conflict, only the remote one is kept and
	    // rethrown.
	    try
	    {
		localPath = localVersionedObject.getSourcePath(localProject);
	    }
	    catch (WorkAreaConflictException e)
	    {
		wace = e;
		isConflict = true;
		localPath = localVersionedObject.getWorkAreaPath(localProject);
	    }

	    try
	    {
		remotePath = remoteVersionedObject.getSourcePath(project);
	    }
	    catch (WorkAreaConflictException e)
	    {
		wace = e;
		isConflict = true;
		remotePath = remoteVersionedObject.getWorkAreaPath(project);
	    }

	    final ClientVersionedObject ancestorVersionedObject = localVersionedObject.getCommonAncestor(remoteVersionedObject);
	    // When there is no common ancestor, the result is the empty string, not null. The string
	    // overload therefore still adds %ancestor, with an empty value.
	    if (ancestorVersionedObject == null)
	    {
		ancestorPath = "";
	    }
	    else if (ancestorVersionedObject.equals(localVersionedObject))
	    {
		ancestorPath = localPath;
	    }
	    else if (ancestorVersionedObject.equals(remoteVersionedObject))
	    {
		ancestorPath = remotePath;
	    }
	    else
	    {
		ancestorPath = ancestorVersionedObject.getDatabaseSourcePath(null);
	    }

	    compare(ancestorPath, localPath, remotePath, localVersionedObject.getDisplayName(), remoteVersionedObject.getDisplayName(), type, isBinary);

	    // The conflict is rethrown only after the comparison has been started, so the user still
	    // sees the files.
	    if (isConflict)
		throw wace;
	}
	catch (CcmCommunicationException e)
	{
	    // TODO: This pattern repeats many times. Candidate for extension of external tool
	    final CcmError error = new CcmError(CcmClientErrorDef.BAD_COMM, GuiTools.getNotification("BAD_COMM_SYN"), GuiTools.getNotification("BAD_COMM_DESC", e.getMessage()), GuiTools.getNotification("BAD_COMM_REC", CcmBranding.getProductName()));
	    // Communication failures from the path lookups are rewrapped as a BAD_COMM tool error
	    // whose recommendation names the product.
	    throw new CcmToolException(error);
	}
    }
}
