/*
 * Opens the properties of the project grouping associated with a single selected non-static
 * project. shouldBeEnabled and actionPerformed run the same test: exactly one selection, a
 * ClientProject, and isStatic() false. When the test passes, a background worker looks up the
 * grouping and hands it to ShowPropertiesAction. Each failure, including a project with no
 * grouping, is reported through an ErrorSupport and never thrown to the caller.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

@Version("%full_filespec: ProjectGroupingAction.java,J#11:java:UJ#1 %")
public class ProjectGroupingAction
	extends
		CcmAction
{
	
	private static final long serialVersionUID = 1L;
	
	
	public boolean shouldBeEnabled()
	{
		boolean enabled = false;
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		
		// Zero or several selections leave the action disabled, whatever the objects are.
		if (selectionSet.size() == 1)
		{
			Object object = selectionSet.iterator().next().getObject();
			
			if (object instanceof ClientProject)
			{
				// Enabled for non-static only
				ClientProject clientProject = (ClientProject)object;
				try
				{
					enabled = ! clientProject.isStatic();
				}
				catch (CcmException e)
				{
					// The lookup failure goes to the inherited errorSupport field, and enabled
					// stays false, so the action is disabled.
					errorSupport.reportError(e);
				}
			}
		}
		
		return enabled;
	}
	
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		// set up errorSupport for threadWorkers
		ErrorSupport errorSupport = new ErrorSupport();
		// A fresh ErrorSupport is built on every invocation, sending errors to the message manager
		// and the selection-set listeners, and is handed to the worker for background reporting.
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();

		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		if (selectionSet.size() == 1)
		{
			Object object = selectionSet.iterator().next().getObject();
			
			if (object instanceof ClientProject)
			{
				// Enabled for non-static only
				ClientProject clientProject = (ClientProject)object;
				try
				{
					// The static check is repeated here because the selection can change between
					// enablement and the click.
					if (! clientProject.isStatic())
					{
						new ShowAssociatedProjectGroupingWorker(errorSupport).execute();
					}
				}
				catch (CcmException e)
				{
					errorSupport.reportError(e);
				}
			}
		}
	}
	
	
	private static class ShowAssociatedProjectGroupingWorker
		extends
			TempCcmSwingWorker<Void>
	{
		
		private final ErrorSupport threadErrorSupport;
		
		private final ClientProject clientProject;
		
		
		/**
		 * The status line is cleared and the project is captured while the worker is built, so a
		 * later change to the selection does not change which project is looked up.
		 */
		ShowAssociatedProjectGroupingWorker(ErrorSupport errorSupport)
		{
			super();
			
			this.threadErrorSupport = errorSupport;
			
			try
			{
				StatusLine.clearFromSelectionSet();
			}
			catch (PaneDoesNotExistException e)
			{
				// A missing pane only gets reported; construction goes on and the worker still
				// runs.
				errorSupport.reportError(e);
			}
			
			// Capture clicked upon ClientProject for doInBackground()
			clientProject = (ClientProject)
					CcmClient.getCcmSelectionSet().iterator().next().
																getObject();
		}
		
		
		public Void doInBackground()
		{
			try
			{
				ClientProjectGrouping clientProjectGrouping =
						clientProject.getAssociatedProjectGrouping();
				
				// A missing grouping is turned into a CcmError carrying the project's display name
				// and thrown, so the catch below reports it exactly like a failed lookup.
				if (clientProjectGrouping == null)
				{
					// There was no associated ProjectGrouping, so report this
					CcmError error = new CcmError(
							CcmClientErrorDef.NO_ASSOCIATED_PROJECT_GROUPING,
							null,
							new String[] { clientProject.getDisplayName() },
							null
					);
					
					throw new CcmException(error);
				}
				else
				{
					// Show the properties of the ClientProjectGrouping
					ShowPropertiesAction viewAction = CcmActionSet.getAction(ShowPropertiesAction.class);
					// The shared ShowPropertiesAction instance from CcmActionSet displays the
					// grouping's properties.
					viewAction.performAction(clientProjectGrouping);
				}
			}
			catch (CcmException e)
			{
				threadErrorSupport.reportError(e);
			}
			
			// The worker has no result; all outcomes are reported as side effects.
			return null;
		}
	
	}
	
}
