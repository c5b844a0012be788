/*
 * Launches an external viewer, the tool selected by super(5), for a file, a versioned object's
 * source, or a String attribute's value. Each path ends in view(filenm, filetype, binary), except
 * viewAttribute, which follows the same steps itself: pick the template for the file type,
 * substitute FILE1 and start the viewer without waiting, with the file's parent directory. The
 * list overload picks the file type. The object overload reads the type, binary flag and source
 * path from the object and reports failures as BAD_COMM tool errors. viewAttribute first writes
 * the value to a temporary .txt file.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.DeleteFileTask;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.CcmCommunicationException;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.List;

/**
 * Tool for viewing a file
 */
@Version("%full_filespec: ViewTool.java,25:java:J#1 %")
public final class ViewTool extends ExternalTool 
{
	//-------------------------------------------------------------------------------------------
	// Constructors
	
	public ViewTool()
	{
		// 5 selects the view tool template
		super(5);
	}
	
	//-------------------------------------------------------------------------------------------
	// Public methods
	
	/** Launches a viewer for the file specified */
	public void view(String filenm,String filetype, boolean binary) throws CcmToolException
	{
		String[] keywords = {ToolTemplate.FILE1, filenm};
		setupTemplate(filetype,binary);
		expand(keywords);
		// getParentFile returns null when filenm has no directory part.
		executeAsync(new File(filenm).getParentFile());
	}
	
	/**
	 * Launches a viewer for the file specified, with the viewer of the first of the types that
	 * has one (e.g. a type, then its super types); the first type is used if none has one.
	 */
	public void view(String filenm, List<String> filetypes, boolean binary) throws CcmToolException
	{
		// The first entry is the fallback: for ["a","b"] with only "b" supported, "b" is used;
		// with neither supported, "a" is used; an empty list gives null.
		String filetype = filetypes.isEmpty() ? null : filetypes.get(0);
		for (String candidate : filetypes)
		{
			if (supportedType(candidate, binary))
			{
				filetype = candidate;
				break;
			}
		}
		view(filenm, filetype, binary);
	}

	/** Launches a viewer for the ClientVersionedObject specified */
	public void view(ClientVersionedObject object) throws CcmToolException
	{
		try
		{
			String toolType = object.getType();
			boolean binary = object.isSourceBinary();
			
			view(object.getSourcePath(null), toolType, binary);
		}
		catch (CcmCommunicationException cce)
		{
			String[] args = { cce.getMessage() };
			// Both catch branches produce the same BAD_COMM error, carrying the caught exception's
			// message and the product name.
			CcmError ccmError = new CcmError(CcmClientErrorDef.BAD_COMM, new String[] { GuiTools.getNotification("BAD_COMM_SYN") }, new String[] { GuiTools.getNotification("BAD_COMM_DESC", args) }, new String[] { GuiTools.getNotification("BAD_COMM_REC", CcmBranding.getProductName()) });
			throw new CcmToolException(ccmError);
        } 
		catch (CcmException cme)
		{
			String args[] = new String[] { cme.getMessage() };
			CcmError customErr = new CcmError(CcmClientErrorDef.BAD_COMM, new String[] { GuiTools.getNotification("BAD_COMM_SYN") }, new String[] { GuiTools.getNotification("BAD_COMM_DESC", args) }, new String[] { GuiTools.getNotification("BAD_COMM_REC", CcmBranding.getProductName()) });
			throw new CcmToolException(customErr);
		}
	}

    public void viewAttribute(Attribute attr) throws CcmToolException
    {
        // Non-String or missing values fail with the unchecked IllegalArgumentException, not a
        // CcmToolException.
        if (attr == null || attr.getValue() == null || !(attr.getValue() instanceof String))
            throw new IllegalArgumentException("Attribute passed to ViewTool is either null, it's value is null or the value isn't a String.");
        
        File tmp = null;
		try
		{
            // File.createTempFile rejects a prefix shorter than three characters, so the attribute
            // name must be at least that long.
            tmp = File.createTempFile(attr.getName(), ".txt");
            PrintWriter pw = new PrintWriter(new FileOutputStream(tmp), true);
            // readLine splits on \n, \r or \r\n and println writes the platform separator:
            // "a\r\nb" becomes two lines, each ending in that separator, including the last.
            BufferedReader br = new BufferedReader(new StringReader((String)attr.getValue()));
            try
            {
                String line = null;
                while ((line = br.readLine()) != null)
                {
                    pw.println(line);
                }
            }
            finally
            {
                // Both streams are closed even if copying fails partway.
                br.close();
                pw.close();
            }
        }
        catch(IOException ioe)
        {
            // Only IOException is converted; it covers creating the temp file and opening its
            // output stream.
            CcmError ccmError = new CcmError(CcmClientErrorDef.TOOL_FILE_ERROR,
                    new String[] {
                    GuiTools.getNotification("TOOL_FILE_ERROR_SYN") },
                    new String[] {
                    GuiTools.getNotification("TOOL_FILE_ERROR_DESC"),
                    ioe.getMessage() },
                    new String[] {
                    GuiTools.getNotification("TOOL_FILE_ERROR_REC") });
            throw new CcmToolException(ccmError);
        }
		String[] keywords = {ToolTemplate.FILE1, tmp.toString()};
		// As a ToolTemplate subtype this gives keys such as unix.tool.view.attribute.<name>;
		// binary=false means the .ascii key is the fallback when that key is empty.
		String toolType = "attribute." + attr.getName();
		setupTemplate(toolType,false);
		expand(keywords);
		executeAsync(tmp.getParentFile());
        // Deletion is scheduled only after setupTemplate, expand and executeAsync have returned;
        // an exception from them skips this line.
        CcmClient.getTaskScheduler().scheduleTask(new DeleteFileTask(tmp), 0);
    }
}
