/*
 * Publishes the selected baselines. The action is allowed only for users with build-manager
 * privilege, and enabled only when the selection is non-empty and every selected object is a
 * ClientBaseline whose canPublish() returns true. On activation it shows the wait cursor, clears
 * the status line, and runs a worker that publishes each baseline in the background, collecting
 * the display names of those that succeed. done() then reports the result on a pane's status line
 * and through CcmClient.reportActivity, and restores the normal cursor.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

@Version("%full_filespec: PublishAction.java,13:java:J#1 %")
public class PublishAction
	extends
		CcmAction
{
	
	private static final long serialVersionUID = 1L;
	
	public PublishAction()
	{
		super();
	}


	public boolean isEnableSelectionSensitive()
	{
		return true;
	}
	
	
	public boolean isAllowedByPrivileges()
	{
		try
		{
			// If the privilege query throws, the error is reported and the action is treated as
			// not allowed.
			return CcmClient.getDBCache().hasBuildManagerPrivilege();
		}
		catch (CcmException e)
		{
			errorSupport.reportError(e);
			return false;
		}
	}
	

	public boolean shouldBeEnabled()
	{
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		// If the selection set is empty then return a false value
		boolean enabled = ! selectionSet.isEmpty();

		ClientBaseline clientBaseline;

		// Iterate through the selection set until we find a baseline that can't be published
		Iterator iterator = selectionSet.iterator();

		// The loop stops at the first failing object; for example, a baseline that can be
		// published followed by a file gives true, then false, and the file ends the loop.
		while (enabled && iterator.hasNext())
		{
			Object object = ((CcmSelection)iterator.next()).getObject();

			if (object instanceof ClientBaseline)
			{
				clientBaseline = (ClientBaseline)object;

				// Publish is enabled if the baseline can be published:
				try
				{
					enabled = clientBaseline.canPublish();
				}
				catch (CcmException e)
				{
					errorSupport.reportError(e);
					// A failing canPublish check disables the action instead of propagating the
					// error.
					enabled = false;
				}
			}
			else
			{
				enabled = false;
			}
		}

		return enabled;
	}
	
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		// Change cursor to WaitCursor
		CcmClient.getPaneManager().showWaitCursor(true);
		
		// The worker iterates these selections, not the live selection set.
		final Collection selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
		// set up errorSupport for threadWorkers
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();

		// Clear the status bar before running anything.
		try
		{
			StatusLine.clearFromSelectionSet();
		}
		catch (PaneDoesNotExistException e)
		{
			errorSupport.reportError(e);
		}
		
		// A final alias lets the anonymous worker below report errors from its background thread.
		final ErrorSupport threadErrorSupport = errorSupport;
		
		new TempCcmSwingWorker<Collection<String>>()
		{
			// Any Pane instance will do...
			private CcmPane paneInstance = null;
			
			
			public Collection<String> doInBackground()
			{
				Collection<String> displayNames = Factories.arrayList();
				
				CcmSelection selection;
				ClientBaseline baseline;
				
				for (Iterator selectionsIt = selections.iterator(); selectionsIt.hasNext();)
				{
					selection = (CcmSelection)selectionsIt.next();
					
					// Each selection overwrites paneInstance, so done() writes to the pane of the
					// last selection processed.
					paneInstance = (CcmPane)selection.getContext("selectionPaneInstance");
					
					baseline = (ClientBaseline)selection.getObject();
					
					try
					{
						// The name is added only after publish() returns, so a failed baseline is
						// reported and then left out of the counts below while the loop moves on.
						baseline.publish();
							
						// Chuck the displayName on the collection
						displayNames.add(baseline.getDisplayName());
					}
					catch (CcmException e)
					{
						threadErrorSupport.reportError(e);
					}
				}
				
				return displayNames;
			}
			
			
			public void done()
			{
				Collection<String> displayNames = get();
				int size = displayNames.size();
				
				// Exactly one success gives a single message; any other count, zero included,
				// takes the plural branch, so three successes give a summary with "3" followed by
				// three detail lines.
				if (size == 1)
				{
					String message =
							MessageFormat.format(
									GuiTools.getNotification("BaselinePublished"),
									displayNames.iterator().next());
					
					if (paneInstance != null)
					{
						paneInstance.getStatusLine().
										setStatusLineText(message);
					}
					
					CcmClient.reportActivity(message, PublishAction.this);
				}
				else
				{
					String messageStatusLine =
							MessageFormat.format(
									GuiTools.getNotification("BaselinesPublished"),
									Integer.toString(size));
					
					if (paneInstance != null)
					{
						paneInstance.getStatusLine().
										setStatusLineText(messageStatusLine);
					}
					
					// The same summary text is formatted a second time for the activity report.
					String messageActivityResultPane =
							MessageFormat.format(
									GuiTools.getNotification("BaselinesPublished"),
									Integer.toString(size));
					
					// report summary message
					CcmClient.reportActivity(messageActivityResultPane, PublishAction.this);
					
					// One detail line per successfully published baseline follows the summary.
					for (String displayName : displayNames)
					{
						String messageActivityResultPane2 =
								MessageFormat.format(
										GuiTools.getNotification("BaselinePublished"),
										displayName);
						
						// report detail message
						CcmClient.reportActivity(messageActivityResultPane2, PublishAction.this);
					}
					
				}
				
				// return to normal cursor
				CcmClient.getPaneManager().showWaitCursor(false);
			}
		}.execute();
	}
}
