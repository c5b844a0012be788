/*
 * Opens a file in the editor configured for its type, or in the viewer instead when the file
 * cannot be written. Both methods substitute the file name for %file1 and run the command from the
 * file's parent directory. editSync blocks until the editor exits and throws on a failing exit
 * code. editAsync returns at once and reports failures from a monitor thread.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;

import java.io.File;

@Version("%full_filespec: EditTool.java,21:java:J#1 %")
public final class EditTool extends ExternalTool
{
    public EditTool()
    {
	super(EDIT);
    }

    public void editSync(String filename, String type, boolean isBinary) throws CcmToolException
    {
	final File file = new File(filename);
	// canWrite is also false for a file that does not exist, so a missing file is sent to the
	// viewer rather than the editor.
	if (!file.canWrite())
	{
	    new ViewTool().view(filename, type, isBinary);
	}
	else
	{
	    final String[] replacementArray = new String[]{"%file1", filename};
	    setupTemplate(type, isBinary);
	    expand(replacementArray);
	    // A bare file name has no parent, so the directory is null and the process inherits the
	    // client's working directory.
	    executeSync(new File(filename).getParentFile());
	}
    }
    
    public void editAsync(String filename, String type, boolean isBinary) throws CcmToolException
    {
	final File file = new File(filename);
	if (!file.canWrite())
	{
	    new ViewTool().view(filename, type, isBinary);
	}
	else
	{
	    final String[] replacementArray = new String[]{"%file1", filename};
	    setupTemplate(type, isBinary);
	    expand(replacementArray);
	    executeAsync(new File(filename).getParentFile());
	}
    }
}
