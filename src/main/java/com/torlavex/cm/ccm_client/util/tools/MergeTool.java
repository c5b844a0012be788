/*
 * Runs a merge for two or three files by turning file paths, labels, output path, file type and
 * binary flag into placeholder/value pairs for the tool template, then expanding and running it
 * synchronously. The four merge overloads build on each other: the versioned-object overload works
 * out paths, names and the ancestor, then calls the labelled three-way overload. That overload
 * runs the in-process SiberMerge instead when the chosen command starts with %ccm_merge. In every
 * path, setupTemplate(filetype, binary) runs before expansion, so placeholders are substituted
 * into the template chosen for that file type.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmHelpPreferenceKeys;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.io.File;

/**
 * Tool for launching a merge
 */
@Version("%full_filespec: MergeTool.java,34:java:J#1 %")
public final class MergeTool extends ExternalTool 
{
	//-------------------------------------------------------------------------------------------
	// Constructors
	
	public MergeTool()
	{
		// 1 selects the merge tool template
		super(1);
	}
	
	//-------------------------------------------------------------------------------------------
	// Public methods
	
	public void merge(String file1, String file2, String outfile, String filetype, boolean binary) throws CcmException
	{
		// Entries alternate placeholder and value, the pairing ToolTemplate.expand reads as
		// (keywords[i], keywords[i+1]).
		String[] keywords = {ToolTemplate.OUTFILE, outfile, ToolTemplate.FILE1, file1, ToolTemplate.FILE2, file2};
		setupTemplate(filetype,binary);
		expand(keywords);
		executeSync();
	}

	public void merge(String ancestor, String file1, String file2, String outfile, String filetype, boolean binary)
		throws CcmException
	{
		String[] keywords = {ToolTemplate.OUTFILE, outfile, ToolTemplate.FILE1, file1, ToolTemplate.FILE2, file2, 
			ToolTemplate.ANCESTOR, ancestor};
		setupTemplate(filetype,binary);
		expand(keywords);
		executeSync();
	}

	public void merge(String ancestor, String file1, String file2, String outfile, String ancestor_label,
		String file1_label, String file2_label, String filetype, boolean binary) throws CcmException
	{
		String[] keywords = {ToolTemplate.OUTFILE, outfile, ToolTemplate.FILE1, file1, ToolTemplate.FILE2, file2, 
							 ToolTemplate.ANCESTOR, ancestor, ToolTemplate.ANCESTOR_LABEL, ancestor_label, 
							 ToolTemplate.FILE1_LABEL, file1_label, ToolTemplate.FILE2_LABEL, file2_label};
		setupTemplate(filetype,binary);
        // A template beginning with %ccm_merge is not expanded or executed as a command; the merge
        // goes to SiberMerge with a help command string built here.
        if (this.getTemplate().getCommand().startsWith("%ccm_merge"))
        {
            // We'll have to handle this one specially
            String help = null;
            try
            {
                HelpTool hTool = new HelpTool();
                // Built in one expression, so if any lookup throws, help keeps its earlier value.
                help = CcmClient.getCcmHome() + File.separator + CcmHelpPreferenceKeys.CCM_HELP + " " + 
                       CcmClient.getCmRoot().databaseUtils().getHelpUrl(CcmClient.getContext()) + "/" +
                       hTool.lookupHelpPage("Help_File_Developer") + " " + hTool.lookupHelpPage("DC_Context") + " " +
                       hTool.lookupHelpPage("Merge_Dialog");
            }
            catch (Exception e)
            {
                System.err.println("Unable to find help for Merge_Dialog at: " + help);
                e.printStackTrace();
                // An empty string rather than null still makes SiberMerge add its help flag, now
                // with an empty value, because it skips the flag only for null.
                help = "";
            }
            // ancestor_label is not passed on here; it reaches only the template path through
            // keywords.
            SiberMerge.merge(file1,file2,file1_label,file2_label,ancestor,outfile,help);
        }
        else
        {
            expand(keywords);
            executeSync();
        }
	}

	/**
	 * This is the general merge function. It can be used to merge two separate versions
	 * of the same object. The common ancestor of both versions is looked up; if there is
	 * none, the source of version1 is used as the ancestor.
	 */
	public void merge(ClientVersionedObject version1, ClientVersionedObject version2, String targetFilePath)
		throws CcmException
	{
		String file1Path = version1.getSourcePath(null);
		String file2Path = version2.getSourcePath(null);
		
		// Both source paths are required; if either is null, the else branch throws a
		// CcmToolException.
		if (file1Path != null && file2Path != null)
		{
			ClientVersionedObject ancestor = version1.getCommonAncestor(version2);
			// With no common ancestor, version1's own source serves as the ancestor, so a
			// three-way merge still runs, and ancestorName stays "".
			String ancestorPath = (ancestor == null) ? file1Path : ancestor.getSourcePath(null);

			// The file type and binary flag come from version1 only, so they select the template
			// for both sides.
			String toolType = version1.getType();
			boolean binary = version1.isSourceBinary();
			String objectName1 = version1.getDisplayName();
			String objectName2 = version2.getDisplayName();
			String ancestorName = "";
			if (ancestor != null)
				ancestorName = ancestor.getDisplayName();
			
			merge(ancestorPath, file1Path, file2Path, targetFilePath, ancestorName, 
				  objectName1, objectName2, toolType, binary);
		}
		else 
		{
			CcmError err = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
					new String[] {"Unable to determine temporary source path -- Internal error"},
					new String[] {"Error: Merge failed since source path of object could not be determined"}, null);
			throw new CcmToolException(err);
		}
	}
	

}
