/*
 * Runs a merge of two versioned objects on a worker thread and reports the outcome to the merge
 * tool as a MergeEvent. run calls performMerge under the instance lock, hands CcmException to
 * errorSupport and other exceptions to CcmClientExceptionHandler, then fires the event outside the
 * lock. For directories, performMerge asks the user, unless the merge is shared, and delegates to
 * ClientDirectory.mergeContainers. For other objects it runs the merge tool into a temp file,
 * treats an empty file as a cancel, and calls postMerge on one of the objects while a progress
 * dialog is shown.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmClientExceptionHandler;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.events.MergeEvent;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.tools.MergeTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Implements CCM merge. This implementation of CCM merge uses two ClientVersionedObjects as parameters
 * rather than just a single versioned object that is linked to other objects.
 *
 */
@Version("%full_filespec: CcmMerge.java,37:java:J#1 %")
public final class CcmMerge implements Runnable {
	  
	  
	  public CcmMerge(MergeTool mergeTool, ClientVersionedObject clientObject1, ClientVersionedObject clientObject2, ErrorSupport errorSupport,
            ClientTask mergeTask) {
		  	this.mergeTool = mergeTool;
		  	this.clientObject1 = clientObject1;
		  	this.clientObject2 = clientObject2;
		  	this.errorSupport = errorSupport;
		  	this.mergeTask = mergeTask;
	  }
	  
	  
	  @Override
	  public void run() {
		// The merge waits on the external tool and on postMerge, so it must not block the event
		// dispatch thread; the progress dialog is shown and disposed through invokeLater.
		GuiTools.assertNotEventDispatchThread();
		boolean succeeded;
		synchronized (this) {
			try {
				// Passing false makes a directory merge ask the user for confirmation first.
				performMerge(/* inIsSharedMerge = */false);
            } catch (CcmException ce) {
                // Errors are reported here rather than rethrown, so the MergeEvent below is still
                // fired, with succeeded false.
                errorSupport.reportError(ce);
            } catch (Exception e) {
                new CcmClientExceptionHandler().handle(e);
            }
			// Read inside the lock so the event carries this call's result.
			succeeded = mergeSucceeded;
		}
		mergeTool.reportToolEvent(new MergeEvent(clientObject1, clientObject2, succeeded, mergeTool));
	}
	
	  
	/**
	 * Performs the merge.
	 */
	public synchronized void performMerge(boolean inIsSharedMerge) throws CcmException {
		
		GuiTools.assertNotEventDispatchThread();
		
		// We are not done yet
		mergeSucceeded = false;
		
		// If this is a directory, the directory arranger must be called instead.
		if (clientObject1 instanceof ClientDirectory)
		{
		    
			
			// The default 0 equals JOptionPane.YES_OPTION, so a shared merge skips the prompt and
			// proceeds as if the user had agreed.
			int doMerge = 0;
			if(!inIsSharedMerge) {
				doMerge = JOptionPane.showConfirmDialog(GuiTools.getFocusFrame(), GuiTools
						.getNotification("AutomatedDirMergePromptMessage"), GuiTools
							.getNotification("AutomatedDirMergePromptTitle"), JOptionPane.YES_NO_OPTION);
			}

			// NO_OPTION or a closed dialog leaves mergeSucceeded false without reporting any
			// error.
			if (doMerge == JOptionPane.YES_OPTION) {
				errorSupport.showMessage(GuiTools.getNotification("AutomatedDirMessageStatus"));
				ClientDirectory.mergeContainers((ClientDirectory) clientObject1,
                        (ClientDirectory) clientObject2, mergeTask);
				mergeSucceeded = true;
				errorSupport.showMessage(" ");
			}
			
		}
		else {
			// Create an output file for the merge.
			
			File outFile=null;
			try {
				 // The display name becomes the file suffix, so the merge tool sees the object's
				 // name in the output path.
				 outFile = File.createTempFile("MergeOutput_", "_"+clientObject1.getDisplayName());
			} catch (IOException e) {
				CcmError error = new CcmError(CcmClientErrorDef.TOOL_FILE_ERROR,
                        new String[]{GuiTools.getNotification("TOOL_FILE_ERROR_SYN")}, 
                        new String[]{GuiTools.getNotification("TOOL_FILE_ERROR_DESC",new Object[]{e.getMessage()})}, 
                        new String[]{GuiTools.getNotification("TOOL_FILE_ERROR_REC")});
				// A failure to create the file ends the merge before the tool runs.
				throw new CcmFileException(error);
			} 

			
			String fileToMerge = outFile.getPath();
			CcmClient.getTaskScheduler().scheduleTask(new DeleteFileTask(fileToMerge),
					0);

			errorSupport.showMessage(GuiTools.getNotification("StartingInteractiveMergeStatus"));
			
			// Run the interactive merge tool.
			mergeTool.merge(clientObject1, clientObject2, fileToMerge);

			
			// If the file size is 0, consider this a canceled merge.
			if (outFile.length() <= 0) {
		    	// File.length() returns 0 both when the tool wrote nothing and when the file no
		    	// longer exists, so both cases are reported as a cancelled merge.
		    	CcmError error = new CcmError(CcmClientErrorDef.MERGE_FILE_CANCELLED,
                        new String[]{GuiTools.getNotification("MERGE_FILE_CANCELED_SYN")}, 
                        new String[]{GuiTools.getNotification("MERGE_FILE_CANCELED_DESC")}, 
                        new String[]{GuiTools.getNotification("MERGE_FILE_CANCELED_REC")});
		    	throw new CcmToolException(error);
			}
			else {
				// This dialog will remain up until the merge is complete.
				final ProgressDialog dialog = new ProgressDialog();
					
				// Report to CCM and wait on the Ccm function to manage the progress dialog.
				String activity = new MessageFormat(GuiTools.getNotification("MERGING_OBJECTS")).format
					(new String[]{clientObject1.getDisplayName(),
							clientObject2.getDisplayName()});
                CcmClient.getActivitySupport().fireActivityReport(activity, this);
                
                dialog.setOperationText(activity);
                // Showing the dialog is queued on the event thread; this thread goes on to
                // postMerge without waiting for it.
                SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						dialog.showDialog();
					}
				});	
                
				try {
                    // The base version of any merge is the "lowest" major version of
					// the pair.
                    StringTokenizer firstTokValue = new StringTokenizer(
                        clientObject1.getVersion(), ".");
                    StringTokenizer secondTokValue = new StringTokenizer(
                        clientObject2.getVersion(), ".");
		
		            if (firstTokValue.countTokens() <= secondTokValue.countTokens()) {
                        clientObject1.postMerge(clientObject2, null, outFile, 
					    mergeTask, dialog);
                    }
			        else {
                        clientObject2.postMerge(clientObject1, null, outFile, 
                        mergeTask, dialog);
                    }
				} finally { 
					// Disposal sits in finally so the dialog closes even when postMerge throws. It
					// is queued after the show request, so the event thread shows the dialog
					// before disposing it.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							dialog.dispose();
						}
					});
				}
				// Reached only when postMerge returned normally.
				mergeSucceeded = true;
				errorSupport.showMessage(" ");
			}
		}
	}

	/** Did the merge succeed.**/
	private boolean mergeSucceeded =false;
	
	// Instance vars
	  private final MergeTool mergeTool;
	  /**
	   * A ClientDirectory here selects the directory path, in which clientObject2 is also cast to
	   * ClientDirectory.
	   */
	  private final ClientVersionedObject clientObject1;
	  private final ClientVersionedObject clientObject2;
	  private final ErrorSupport errorSupport;
	  private final ClientTask mergeTask;
	  
}
