/*
 * Starts project creation through an interactive dialog in two ways. From the menu, createProject
 * requires a current task, checks release matching against the context projects, picks a default
 * release and name, and on completion shows the project in the work pane and reports it. Through
 * performAction, a caller gives a release and a purpose and learns the result from a
 * CompletionNotifier once the dialog window closes.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveProjectCreator;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.explorer.ProjectExplorerPane;
import com.torlavex.cm.ccm_client.remote.ClientCommunicationException;
import com.torlavex.cm.ccm_client.remote.CompletionNotifier;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.EmptyRunnable;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.ResourceBundle;

/**
 * An action that brings up an interactive dialog for the creation
 * of new projects. 
 *	
 */
@Version("%full_filespec: CreateProjectAction.java,UJ#58:java:J#1 %")
public class CreateProjectAction extends CcmAction
{
	private static final long serialVersionUID = 1L;

	public CreateProjectAction()
	{
		super(true);
		// The action is enabled from construction, and shouldBeEnabled always returns true.
		setEnabled(true);
	}
	
	public boolean isEnableSelectionSensitive()
	{
		return false;
	}

	public boolean shouldBeEnabled()
	{
		return true;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// No release or purpose is passed, so createProject derives its own default release
			// and the dialog starts with no purpose.
			createProject(null, null);
		}
		catch (CcmException ex)
		{
		}
	}
	
	
	
	/**
	 * Always returns null; the created project's controlled object, or null if none was created,
	 * reaches the caller only through the notifier on a thread-pool thread.
	 */
	public ClientProject performAction(
			final String release, final String purposeName, 
			final CompletionNotifier notifier, final ErrorSupport myErrorSupport) throws CcmException {
		
		// These are the purposes valid for the requested release; purposeName is kept only if one
		// of them has that name.
		Collection<Purpose> purposes = CcmClient.getDBCache().getPurposesForRelease(release, null);
		boolean foundPurpose = false;
		
		for( Purpose purpose: purposes )
		{
			// The match is exact and case-sensitive, so purposes [Dev, Test] with purposeName
			// "test" find nothing and the creator gets a null purpose.
			if( purpose.getName().equals(purposeName) )
			{
				foundPurpose = true;
				break;
			}
		}
		
		final InteractiveProjectCreator creator = new InteractiveProjectCreator(CcmClient.getCurrentTask(), release, ((foundPurpose) ? purposeName : null), null);
		creator.setupCreator();
		creator.showDialog(null,EmptyRunnable.instance);
		// The listener is added after showDialog, and notification happens only on windowClosed; a
		// null notifier skips it.
		creator.getDialog().addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosed( WindowEvent e )
			{
				if( notifier != null )
				{
					ThreadPool.instance().execute( new Runnable()
					{
						public void run()
						{
							try
							{
							    // getProject is read when the window closes, so the value reflects
							    // whether the dialog created a project.
							    notifier.completed( creator.getProject() != null ? creator.getProject().getControlledObject() : null );
							}
							catch( RemoteException ex )
							{
							    // A RemoteException from the notifier is wrapped with the product
							    // name and reported to the caller's error support, not to this
							    // action's.
							    myErrorSupport.reportError( new ClientCommunicationException(
								    new CcmError( CcmClientErrorDef.CCM_CLIENT_REMOTE_EXCEPTION,
									    new String[] { CcmBranding.getProductName() }, new String[] { CcmBranding.getProductName() }, null ),
							    ex ) );
							}
						}
					} );
				}
			}
		} );		
		
		return null;
	}
	
	
	
	protected void createProject(String release, String purposeName) throws CcmException
	{
		
		final ActivitySupport activitySupport = CcmClient.getActivitySupport();
		
		// If no current task can be obtained, creation stops before any dialog appears.
		ClientTask task = CcmClient.getCurrentTask(true, errorSupport);
		if (task == null)
			return;

		
		Collection<ClientProject> contextProjects = CcmClient.getCcmSelectionSet().getContextProjects(false/*orphans in sandbox*/);
		// A false result from the release check also cancels creation.
		boolean ok = task.optionallyCheckMatchingRelease(contextProjects, errorSupport);
		if( !ok )
			return;
		
		
		// The initial release comes from the first of these that gives one: the argument, the
		// current task's release, the release attribute of the object in the work pane, then the
		// first active release. It may still end up null.
		String initialRelease = release;
		if (initialRelease == null && CcmClient.getCurrentTask() != null)
		{
			try
			{
				initialRelease = CcmClient.getCurrentTask().getRelease();
			}
			catch (CcmException ex)
			{
				errorSupport.reportError(ex);
			}
		}
		if (initialRelease == null)
		{
			try
			{
				// Only a String release attribute is used; a missing work pane, no current object
				// or another attribute type leaves the release null.
				ClientObject object = ((WorkPane)CcmClient.getPaneManager().getPane(
						PaneManager.WORK_PANE)).getCurrentObject();

				Object objRelease = (object == null) ? 
						null : object.getAttributeValue("release");
				
				
				if (objRelease instanceof String)
					initialRelease = (String) objRelease;
			}
			catch (PaneDoesNotExistException ex)
			{
			}
			if (initialRelease == null) {
				Collection<String> releases = CcmClient.getDBCache().getActiveReleases();
				
				// The release is whichever active release the collection yields first; if there
				// are none, it stays null.
				if (!releases.isEmpty())
					initialRelease = releases.iterator().next();
			}
		}
					
		final InteractiveProjectCreator creator = new InteractiveProjectCreator(CcmClient.getCurrentTask(), initialRelease, purposeName, errorSupport);
		creator.setupCreator();
		// The default project name is the NewProjectName label formatted with the current
		// username.
		creator.setName(MessageFormat.format(
			GuiTools.getLabel("NewProjectName"), CcmClient.getContext().getUsername()) );
		// After creation, the project is shown in the work pane and saved queries in the project
		// explorer are refreshed. If either pane is missing, nothing is shown and no activity is
		// reported.
		creator.showDialog(null,new Runnable()
		{
			public void run()
			{
				try
				{
					ClientProject project = creator.getProject();
					
					ProjectExplorerPane pep = ((ProjectExplorerPane)CcmClient.getPaneManager().getPane(PaneManager.PROJECT_EXPLORER_PANE));
					WorkPane wp = ((WorkPane)CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE));
					wp.showObject(project);
					
					//update saved queries in case the project's purpose was selected
					pep.refreshSavedQueries(creator.getPurpose());
					
					ResourceBundle rb = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
					activitySupport.fireActivityReport(
							MessageFormat.format(rb.getString("CreatedProject"), project.getDisplayName()), 
							CreateProjectAction.this);
				} catch (PaneDoesNotExistException ex) {
				} catch (CcmException ex) {
					errorSupport.reportError(ex);
				}
			}
		});
	}
	
	
}
